/*
 * Settings screen with four slide switches for shake, multi-touch, pin and score. Each switch
 * starts from the matching static flag in Settings and gets its own toggle listener holding this
 * activity. The flags are read from preferences by LoadingActivity, so they keep their static
 * defaults if that step did not run. onPause and onResume pass this activity to com.umeng.a.a_2.
 */
package com.norteren.magicguitar.ui;

import android.app.Activity;
import android.os.Bundle;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ViewSlideSwitch;

public class GuitarHeroSettings extends Activity {

	ViewSlideSwitch shakeSwitch;
	ViewSlideSwitch multiTouchSwitch;
	ViewSlideSwitch pinSwitch;
	ViewSlideSwitch scoreSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All four switch ids must exist in this layout; a missing one makes findViewById return
		// null and the following setChecked call fail.
		setContentView(R.layout.settings);

		shakeSwitch = (ViewSlideSwitch) findViewById(R.id.switch_shake);
		// The shake switch shows shakeEnabled, the flag LoadingActivity loads from SHAKE_KEY.
		shakeSwitch.setChecked(Settings.shakeEnabled);
		shakeSwitch.setSwitchListener(new ShakeToggleListener(this));

		multiTouchSwitch = (ViewSlideSwitch) findViewById(R.id.switch_multi_touch);
		multiTouchSwitch.setChecked(Settings.multiTouchEnabled);
		multiTouchSwitch.setSwitchListener(new MultiTouchToggleListener(this));

		pinSwitch = (ViewSlideSwitch) findViewById(R.id.switch_pin);
		pinSwitch.setChecked(Settings.pinEnabled);
		pinSwitch.setSwitchListener(new PinToggleListener(this));

		scoreSwitch = (ViewSlideSwitch) findViewById(R.id.switch_score);
		scoreSwitch.setChecked(Settings.scoreEnabled);
		scoreSwitch.setSwitchListener(new ScoreToggleListener(this));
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
