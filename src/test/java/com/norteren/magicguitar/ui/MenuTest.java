/*
 * Walks the back-key path of the main screen: the menu key opens the slide-in menu, back closes it
 * without leaving, and a second back asks in a dialog before finishing the activity.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	@Test
	public void menuSlidesInBackClosesItThenAsksBeforeExit() {
		GuitarHeroActivity a = App.start().get();
		View menu = a.findViewById(R.id.ll_menu);

		// The key handler gets a null event, so it must not read the event for these keys.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		App.idle(400);
		assertTrue(menu.isShown());
		assertFalse(a.findViewById(R.id.ll_menu_hexian).isShown());

		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		App.idle(400);
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());

		// With the menu closed, back is consumed and only raises the dialog; the activity finishes
		// once the dialog's positive button is clicked.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出？", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle(0);
		assertTrue(a.isFinishing());
	}
}
