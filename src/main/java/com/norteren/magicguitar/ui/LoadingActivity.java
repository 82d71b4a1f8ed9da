/*
 * Splash screen that does its work only in landscape. There it shows a downsampled background and
 * records the screen size in Settings. It then loads the four boolean preferences, makes sure the
 * storage directory exists and schedules SplashTimerTask one second later. In portrait none of
 * this runs, so the timer and bitmap stay null. onDestroy checks both for null before cleanup.
 */
package com.norteren.magicguitar.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.file.FileUtils;

import java.util.Timer;

public class LoadingActivity extends Activity {

	Bitmap backgroundBitmap;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading);

		// 横屏时才初始化，一秒后进入下一个界面
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 字节数少的采样率（Sample size）高
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize，其值表示缩放的倍数。这是一个很重要的选择参数，节省内存就全靠它了。
			// inSampleSize值为n，则生成的图片的宽高都只有原来图片的1/n
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_loading, options);

			ImageView imageview = (ImageView) findViewById(R.id.imageview);
			imageview.setImageBitmap(backgroundBitmap);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Settings.screenWidth receives the width and Settings.screenHeight the height. An 800x480
			// landscape display gives value 800 and screenWidth 480.
			Settings.screenWidth = dm.widthPixels;
			Settings.screenHeight = dm.heightPixels;
			Log.i("DEVICE", "屏幕分辨率为：" + Settings.screenWidth + "*"
					+ Settings.screenHeight);

			// Fills the Settings flags that GuitarHeroSettings later shows; like everything here,
			// it runs only on the landscape path.
			readPreferences();

			// 确保存储目录存在
			FileUtils.getStorageDir();

			// 开启时钟导航后台任务
			timer = new Timer();

			// Timer runs the task once, on its own background thread, after 1000 ms; the task is
			// given this activity.
			timer.schedule(new SplashTimerTask(LoadingActivity.this),
					1000L);

		}

	}

	@Override
	protected void onDestroy() {
		// Ends the timer's thread; a new screen starts its own.
		if (timer != null) {
			// If the task has not fired yet, cancelling drops it, so leaving within the first
			// second means it never runs.
			timer.cancel();
		}
		if (backgroundBitmap != null) {
			// The field is cleared after recycle so the released bitmap is not referenced any
			// further.
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	/**
	 * 读取设置
	 */
	private void readPreferences() {

		// Defaults when unset: shake and score are on; multi-touch and pin are off.

		Settings.shakeEnabled = getSharedPreferences(
				Constants.PREFS_NAME, MODE_PRIVATE).getBoolean(
				Constants.SHAKE_KEY, true);

		// Each flag opens the preferences again with the same name and private mode, which returns
		// the same stored file.
		Settings.multiTouchEnabled = getSharedPreferences(
				Constants.PREFS_NAME, MODE_PRIVATE).getBoolean(
				Constants.MULTI_TOUCH_KEY, false);

		Settings.pinEnabled = getSharedPreferences(
				Constants.PREFS_NAME, MODE_PRIVATE).getBoolean(
				Constants.PIN_KEY, false);

		Settings.scoreEnabled = getSharedPreferences(
				Constants.PREFS_NAME, MODE_PRIVATE).getBoolean(
				Constants.SCORE_KEY, true);

	}

}
