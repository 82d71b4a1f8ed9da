/*
 * Help screen that decodes three drawable resources into bitmaps at creation and shows them in a
 * ViewGallery through HelpImageAdapter. The bitmaps array is indexed in step with helpImageIds.
 * onDestroy recycles and clears each entry before the activity goes away.
 */
package com.norteren.magicguitar.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norteren.magicguitar.view.ViewGallery;

public class HelpActivity extends Activity {

	ViewGallery gallery;

	Bitmap[] bitmaps;

	int[] helpImageIds = { R.drawable.help_1, R.drawable.help_2,
			R.drawable.help_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		bitmaps = new Bitmap[helpImageIds.length];

		// 字节数少的采样率（Sample size）高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize，其值表示缩放的倍数。这是一个很重要的选择参数，节省内存就全靠它了。
		// inSampleSize值为n，则生成的图片的宽高都只有原来图片的1/n
		options.inSampleSize = 2;
		// RGB_565 uses 2 bytes per pixel instead of 4, with no alpha; with sample size 2, an
		// 800x480 image decodes to 400x240, about 192,000 bytes.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		for (int i = 0; i < helpImageIds.length; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(getResources(),
					helpImageIds[i], options);
		}

		gallery = (ViewGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new HelpImageAdapter(this, this));
	}

	@Override
	protected void onDestroy() {
		// 及时解决位图所占据的存储空间//
		for (int i = 0; i < helpImageIds.length; i++) {
			// decodeResource can return null, so each entry is checked before recycle.
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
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

}
