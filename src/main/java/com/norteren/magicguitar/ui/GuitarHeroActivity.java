/*
 * Runs a landscape guitar screen with three panels (strings, hexian chord fingerings and MIDI
 * playback), a slide-in menu with a hexian submenu, and dialogs for mode, tone, hexian, series and
 * song. onCreate builds every view, dialog and animation once and passes this activity to small
 * listener objects, which then reach its package-visible fields. Shared choices live in the static
 * Settings, whose four switches onStop writes to SharedPreferences. Playback moves between the
 * isStopped, isPaused and isPlaying flags through togglePlayback and resetPlayback. Sound data is
 * reloaded through LoadDataTask whenever switchTone gets a new index.
 */
package com.norteren.magicguitar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.magicguitar.adapter.ModeAdapter;
import com.norteren.magicguitar.adapter.OptionsAdapter;
import com.norteren.magicguitar.adapter.PresetAdapter;
import com.norteren.magicguitar.adapter.SongListAdapter;
import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.file.FileUtils;
import com.norteren.magicguitar.geometry.Span;
import com.norteren.magicguitar.sound.SoundPlayer;
import com.norteren.magicguitar.view.PlayViewCallback;
import com.norteren.magicguitar.view.StringListener;
import com.norteren.magicguitar.view.ViewHexian;
import com.norteren.magicguitar.view.ViewPlay;
import com.norteren.magicguitar.view.ViewProgress;
import com.norteren.magicguitar.view.ViewStrings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuitarHeroActivity extends Activity {

   /**
    * Turns a series string into Spans of pitch and duration. A single digit is a pitch with
    * duration 1, and a digit followed by "[d]" takes duration d. A "(nn)" group holds a
    * multi-digit pitch, optionally followed by "[d]". Any other character is skipped. For example,
    * "3[2](12)[4]5" gives Span(3,2), Span(12,4), Span(5,1). Durations are always one digit. Each
    * '(' needs a closing ')' after it, and each '[' needs a digit after it.
    */
   public static ArrayList<Span> parseSeries(String series) {

      Log.d(TAG, "series = " + series);
      ArrayList<Span> spans = new ArrayList<Span>();
      int seLen = series.length();

      int index = 0;
      while (index < seLen) {
         int duration = 1;

         try {
            // A non-digit such as '(' or a letter makes parseInt throw NumberFormatException,
            // which sends this character to the catch branch below.
            int pitch = Integer.parseInt(String.valueOf(series.charAt(index)));
            if (index + 1 < seLen && series.charAt(index + 1) == '[') {
               duration = Integer.parseInt(String.valueOf(series.charAt(index + 2)));
               // Steps past the pitch digit, '[', the duration digit and ']'. In "3[2]5" this
               // moves the index from 0 to 4.
               index = index + 4;
            } else {
               index = index + 1;
            }
            spans.add(new Span(pitch, duration));
         } catch (NumberFormatException e) {
            // Runs for every '(' and every skipped separator, so a long series prints many stack
            // traces during one parse.
            e.printStackTrace();
            // multi-digit values are written in parentheses
            if (series.charAt(index) == '(') {
               // Takes the text between '(' and the first ')' after it, so "(12)[4]" starting at
               // '(' yields "12".
               String pitchStr = series.substring(index + 1, series.indexOf(')', index));
               index = series.indexOf(')', index) + 1;
               if (index < seLen && series.charAt(index) == '[') {
                  duration = Integer.parseInt(String.valueOf(series.charAt(index + 1)));
                  // Steps past '[', the duration digit and ']'. The index already sits just after
                  // ')'.
                  index = index + 3;
               }
               // A non-numeric group such as "(a)" makes this parseInt throw outside the try, so
               // the exception leaves parseSeries.
               spans.add(new Span(Integer.parseInt(pitchStr), duration));
            } else {
               // skip any other character
               index = index + 1;
            }
         }
      }
      return spans;
   }

   /**
    * Only starts the animation. What happens when it ends is decided by the listener attached to
    * hexianMenuSlideOut in onCreate.
    */
   private void slideOutHexianMenu() {
      hexianMenuLayout.startAnimation(hexianMenuSlideOut);
   }

   /**
    * Each listener gets its label's index, so one click handler class can tell which of the
    * maxChords labels was tapped. hexianLabels must already hold maxChords entries, which onCreate
    * fills before calling this.
    */
   private void bindHexianClicks() {
      for (int index = 0; index < Constants.maxChords; index++) {
         hexianLabels[index].setOnClickListener(new HexianLabelClickListener(this, index));
      }
   }

   /**
    * Same pattern as bindHexianClicks for the maxSeries series labels, which onCreate must fill
    * first.
    */
   private void bindSeriesClicks() {
      for (int index = 0; index < Constants.maxSeries; index++) {
         seriesLabels[index].setOnClickListener(new SeriesLabelClickListener(this, index));
      }
   }

   /**
    * Splits SONG_NAMES into bought and unbought lists, using the boolean stored in prefs under
    * each song's own name. Both lists keep SONG_NAMES order and feed one SongListAdapter. Needs
    * layoutInflater set first, as onCreate does.
    */
   private void initSongDialog() {

      songLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_song,
            null);
      songListView = (ListView) songLayout.findViewById(R.id.layout_lv_song);
      boughtSongs = new ArrayList<String>();
      unboughtSongs = new ArrayList<String>();
      SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);

      for (int i = 0; i < Constants.SONG_NAMES.length; ++i) {

         // A song never written to prefs reads as false and lands in unboughtSongs.
         if (settings.getBoolean(Constants.SONG_NAMES[i], false)) {
            boughtSongs.add(Constants.SONG_NAMES[i]);
         } else {
            unboughtSongs.add(Constants.SONG_NAMES[i]);
         }

      }

      songAdapter = new SongListAdapter(this, boughtSongs, unboughtSongs);
      songListView.setAdapter(songAdapter);
      songListView.setOnItemClickListener(new ListItemClickListener(this));
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setView(songLayout);
      builder.setTitle("请选择歌曲：");
      songDialog = builder.create();
      songDialog.setCanceledOnTouchOutside(true);

      WindowManager.LayoutParams params = songDialog.getWindow()
            .getAttributes();
      // An alpha of 0.8 leaves the dialog window partly see-through. The other dialogs built in
      // onCreate use the same value.
      params.alpha = 0.8F;
      songDialog.getWindow().setAttributes(params);

   }

   public final void slideOutMenu() {
      menuLayout.startAnimation(menuSlideOut);
   }

   /**
    * Loads only when the index changes. The load runs in LoadDataTask rather than on this
    * thread.
    */
   public final void switchTone(int index) {
      // onCreate sets currentToneIndex to -1 just before calling switchTone(0), so that first call
      // always starts a load.
      if (index != currentToneIndex) {
         new LoadDataTask(this).execute(index);
      }
   }

   static final String TAG = "GuitarHeroActivity";

   // option dialogs
   AlertDialog modeDialog;
   ListView modeListView;
   RelativeLayout modeLayout;

   AlertDialog toneDialog;
   ListView toneListView;
   RelativeLayout toneLayout;

   AlertDialog hexianDialog;
   ListView chordListView;
   ListView chordRootListView;
   RelativeLayout hexianLayout;
   TextView hexianTextView1;
   TextView hexianTextView2;

   AlertDialog seriesDialog;
   ListView seriesListView;
   RelativeLayout seriesLayout;
   TextView seriesTextView1;
   TextView seriesTextView2;
   // select song list view
   AlertDialog songDialog;
   ListView songListView;
   RelativeLayout songLayout;
   SongListAdapter songAdapter;
   /**
    * togglePlayback takes the song file name from this list, so its order must match the order the
    * adapter shows.
    */
   ArrayList<String> boughtSongs;
   ArrayList<String> unboughtSongs;
   // progress
   ProgressDialog progressDialog;

   /**
    * Fetched in onCreate. vibrateFeedback is its only user here.
    */
   Vibrator vibrator;

   @Override
   protected void onPause() {

      // The sound player is not paused here. onStop pauses it, and onResume resumes it.
      com.tapjoy.h.a();
      com.tapjoy.h.a(false);
      super.onPause();
      com.umeng.a.a_2.a(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      com.umeng.a.a_2.b(this);

      // soundPlayer is created only on the landscape path of onCreate, hence the null check.
      // Resuming only a paused player pairs with the pause in onStop.
      if (soundPlayer != null && soundPlayer.isPaused()) {
         soundPlayer.resume();
      }
      // clear
      if (!Settings.multiTouchEnabled && stringsView != null) {
         // Without multi-touch, any automatic pins left on the strings are cleared each time the
         // screen comes back.
         stringsView.clearAutoPins();
      }
      // Nonzero points are shown in one toast and then zeroed, so the same amount is not announced
      // again on the next resume.
      if (pendingPoints != 0) {
         Toast.makeText(this, "你获得了" + pendingPoints + "点",
               Toast.LENGTH_SHORT)
               .show();
         pendingPoints = 0;
      }
   }

   @Override
   protected void onStop() {
      super.onStop();

      // Each switch is written in its own edit and commit, four synchronous writes in all. The
      // keys come from Constants.
      SharedPreferences p = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
      p.edit()
            .putBoolean(Constants.SHAKE_KEY, Settings.shakeEnabled)
            .commit();
      p.edit()
            .putBoolean(Constants.MULTI_TOUCH_KEY, Settings.multiTouchEnabled)
            .commit();
      p.edit()
            .putBoolean(Constants.PIN_KEY, Settings.pinEnabled)
            .commit();
      p.edit()
            .putBoolean(Constants.SCORE_KEY, Settings.scoreEnabled)
            .commit();

      // Pauses only a playing player, so onResume's isPaused check later finds it paused and
      // resumes it.
      if (soundPlayer != null && !soundPlayer.isPaused()) {
         soundPlayer.pause();
      }

      // dismiss progress
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main);

      // this activity is only available on landscape
      if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

         layoutInflater = LayoutInflater.from(this);

         // -- strings panel --
         panels = new RelativeLayout[3];
         // Panel indexes equal the STATE_* constants (0 strings, 1 hexian, 2 play), because
         // switchPanel picks panels[currentState].
         panels[0] = (RelativeLayout) findViewById(R.id.display_strings);
         stringsView = (ViewStrings) findViewById(R.id.view_strings);
         // The single fretListener instance serves both the strings view and the hexian view.
         stringsView.setOnPinListener(fretListener);
         // hexian panel
         panels[1] = (RelativeLayout) findViewById(R.id.display_hexian);
         hexianView = (ViewHexian) findViewById(R.id.view_hexian);
         hexianView.setListener(fretListener);
         hexianSelectedLayout = (LinearLayout) findViewById(R.id.ll_hexian_selected);
         hexianSelectedLayout.setOnClickListener(new PlaceholderClickListener(
               this));
         // The array has maxChords slots, and twelve ids fill them below. maxChords must not
         // exceed twelve, or bindHexianClicks would reach an empty slot.
         hexianLabels = new TextView[Constants.maxChords];
         hexianLabels[0] = (TextView) findViewById(R.id.tv_hexian_1);
         hexianLabels[1] = (TextView) findViewById(R.id.tv_hexian_2);
         hexianLabels[2] = (TextView) findViewById(R.id.tv_hexian_3);
         hexianLabels[3] = (TextView) findViewById(R.id.tv_hexian_4);
         hexianLabels[4] = (TextView) findViewById(R.id.tv_hexian_5);
         hexianLabels[5] = (TextView) findViewById(R.id.tv_hexian_6);
         hexianLabels[6] = (TextView) findViewById(R.id.tv_hexian_7);
         hexianLabels[7] = (TextView) findViewById(R.id.tv_hexian_8);
         hexianLabels[8] = (TextView) findViewById(R.id.tv_hexian_9);
         hexianLabels[9] = (TextView) findViewById(R.id.tv_hexian_10);
         hexianLabels[10] = (TextView) findViewById(R.id.tv_hexian_11);
         hexianLabels[11] = (TextView) findViewById(R.id.tv_hexian_12);
         // series panel
         seriesSelectedLayout = (LinearLayout) findViewById(R.id.ll_series_selected);
         seriesSelectedLayout.setOnClickListener(new EmptyClickListener(this));
         // Six ids fill the maxSeries slots. refreshSeriesLabels and bindSeriesClicks walk up to
         // maxSeries.
         seriesLabels = new TextView[Constants.maxSeries];
         seriesLabels[0] = (TextView) findViewById(R.id.tv_series_1);
         seriesLabels[1] = (TextView) findViewById(R.id.tv_series_2);
         seriesLabels[2] = (TextView) findViewById(R.id.tv_series_3);
         seriesLabels[3] = (TextView) findViewById(R.id.tv_series_4);
         seriesLabels[4] = (TextView) findViewById(R.id.tv_series_5);
         seriesLabels[5] = (TextView) findViewById(R.id.tv_series_6);

         // menu panel
         menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
         changeModeButton = (RelativeLayout) findViewById(R.id.rl_menu_change_mode);
         changeModeButton.setOnClickListener(new ShowModeDialogClickListener(this));
         changeToneButton = (RelativeLayout) findViewById(R.id.rl_menu_change_tone);
         changeToneButton.setOnClickListener(new ShowToneDialogClickListener(this));
         hexianMenuLayout = (LinearLayout) findViewById(R.id.ll_menu_hexian);
         selectHexianButton = (RelativeLayout) findViewById(R.id.rl_menu_select_hexian);
         selectHexianButton.setOnClickListener(new ShowHexianDialogClickListener(this));
         selectSeriesButton = (RelativeLayout) findViewById(R.id.rl_menu_select_xvlie);
         selectSeriesButton.setOnClickListener(new ShowSeriesDialogClickListener(this));
         setButton = (RelativeLayout) findViewById(R.id.rl_menu_set);
         setButton.setOnClickListener(new OpenSettingsClickListener(this));
         helpButton = (RelativeLayout) findViewById(R.id.rl_menu_help);
         helpButton.setOnClickListener(new OpenHelpClickListener(this));

         // -- midi player panel --
         panels[2] = (RelativeLayout) findViewById(R.id.display_play);
         playView = (ViewPlay) findViewById(R.id.view_play);
         // init midi module and listener
         playView.initMidi();
         playView.setListener(playListener);
         btnSelectMusic = (ImageView) findViewById(R.id.btn_select_music);
         btnSelectMusic.setOnClickListener(new ShowSongDialogClickListener(this));
         btnPlay = (ImageView) findViewById(R.id.btn_play);
         btnPlay.setOnClickListener(new PlayClickListener(this));
         btnStop = (ImageView) findViewById(R.id.btn_stop);
         btnStop.setOnClickListener(new StopClickListener(this));
         progressBar = (ViewProgress) findViewById(R.id.pb_play);
         // "0/0" is the same idle label resetPlayback restores.
         progressBar.setLabel(0 + "/" + 0);
         midiTitle = (TextView) findViewById(R.id.tv_midi_title);

         // -- select mode dialog --
         modeLayout = (RelativeLayout) layoutInflater.inflate(
               R.layout.layout_mode, null);
         modeListView = (ListView) modeLayout.findViewById(R.id.layout_lv_mode);
         // Each dialog below follows one recipe: inflate a layout, find its list, set adapter and
         // click listener, build, allow cancel by outside touch, then set alpha 0.8.
         modeListView.setAdapter(new ModeAdapter(this));
         modeListView.setOnItemClickListener(new ModeItemClickListener(this));
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("选择模式");
         builder.setView(modeLayout);
         modeDialog = builder.create();
         modeDialog.setCanceledOnTouchOutside(true);
         WindowManager.LayoutParams params = modeDialog.getWindow()
               .getAttributes();
         params.alpha = 0.8F;
         modeDialog.getWindow().setAttributes(params);
         // -- select tone dialog --
         toneLayout = (RelativeLayout) layoutInflater.inflate(
               R.layout.layout_tone, null);
         toneListView = (ListView) toneLayout.findViewById(R.id.layout_lv_tone);
         toneListView.setAdapter(new PresetAdapter(this));
         toneListView.setOnItemClickListener(new ToneItemClickListener(this));
         AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
         builder2.setTitle("选择吉他：");
         builder2.setView(toneLayout);
         toneDialog = builder2.create();
         toneDialog.setCanceledOnTouchOutside(true);
         WindowManager.LayoutParams params2 = toneDialog.getWindow()
               .getAttributes();
         params2.alpha = 0.8F;
         toneDialog.getWindow().setAttributes(params2);
         // -- select hexian dialog --
         hexianLayout = (RelativeLayout) layoutInflater.inflate(
               R.layout.layout_hexian, null);
         chordRootListView = (ListView) hexianLayout.findViewById(R.id.layout_lv_1);
         // Only the root list gets an adapter here. chordListView gets just its click listener.
         chordRootListView.setAdapter(new OptionsAdapter(this, Constants.HEXIAN_NAMES));
         chordRootListView.setOnItemClickListener(new ChordRootItemClickListener(this));
         chordListView = (ListView) hexianLayout.findViewById(R.id.layout_lv_2);
         chordListView.setOnItemClickListener(new ChordItemClickListener(this));
         hexianTextView1 = (TextView) hexianLayout.findViewById(R.id.layout_tv_1);
         hexianTextView1.setOnClickListener(new HexianClearClickListener(this));
         hexianTextView2 = (TextView) hexianLayout.findViewById(R.id.layout_tv_2);
         hexianTextView2.setOnClickListener(new HexianCancelClickListener(this));
         AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
         builder3.setView(hexianLayout);
         hexianDialog = builder3.create();
         // Cancelling by back or outside touch goes to this listener, not to the clear or cancel
         // text views.
         hexianDialog.setOnCancelListener(new HexianDialogCancelListener(this));
         hexianDialog.setCanceledOnTouchOutside(true);
         WindowManager.LayoutParams params3 = hexianDialog.getWindow()
               .getAttributes();
         params3.alpha = 0.8F;
         hexianDialog.getWindow().setAttributes(params3);
         // -- select series dialog --
         seriesLayout = (RelativeLayout) layoutInflater.inflate(
               R.layout.layout_series, null);
         seriesListView = (ListView) seriesLayout.findViewById(R.id.layout_lv_series);
         seriesListView.setOnItemClickListener(new SeriesItemToggleListener(this));
         seriesTextView1 = (TextView) seriesLayout.findViewById(R.id.layout_tv_series_1);
         seriesTextView1.setOnClickListener(new SeriesClearClickListener(this));
         seriesTextView2 = (TextView) seriesLayout.findViewById(R.id.layout_tv_series_2);
         seriesTextView2.setOnClickListener(new SeriesCancelClickListener(this));
         AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
         builder4.setView(seriesLayout);
         seriesDialog = builder4.create();
         seriesDialog.setOnCancelListener(new SeriesDialogCancelListener(this));
         seriesDialog.setCanceledOnTouchOutside(true);
         WindowManager.LayoutParams params4 = seriesDialog.getWindow()
               .getAttributes();
         params4.alpha = 0.8F;
         seriesDialog.getWindow().setAttributes(params4);

         // These three steps rely on layoutInflater and the label arrays assigned earlier in this
         // method.
         initSongDialog();
         bindHexianClicks();
         bindSeriesClicks();

         // ----------
         // ui animations
         // ----------

         menuSlideIn = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         // All slide animations last ANIMATION_DURATION (350 ms). menuSlideIn starts one full own
         // width to the right (X 1.0) and ends in place.
         menuSlideIn.setDuration(ANIMATION_DURATION);
         menuSlideIn.setAnimationListener(new MenuSlideInListener(this));
         // The Out variants reverse this, from X 0 to 1.0, moving the menu one own width to the
         // right. Only the Out animations get hide listeners.
         menuSlideOut = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         menuSlideOut.setDuration(ANIMATION_DURATION);
         menuSlideOut.setAnimationListener(new HideMenuAnimationListener(this));
         hexianMenuSlideIn = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         hexianMenuSlideIn.setDuration(ANIMATION_DURATION);
         hexianMenuSlideOut = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         hexianMenuSlideOut.setDuration(ANIMATION_DURATION);
         hexianMenuSlideOut.setAnimationListener(new HideHexianMenuAnimationListener(this));
         // The hexian list uses -1.0, so it enters from and leaves toward the left, unlike the
         // right-side menus.
         hexianListSlideIn = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               -1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         hexianListSlideIn.setDuration(ANIMATION_DURATION);
         hexianListSlideOut = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               -1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         hexianListSlideOut.setDuration(ANIMATION_DURATION);
         hexianListSlideOut.setAnimationListener(new HideHexianSelectedAnimationListener(
               this));
         seriesMenuSlideIn = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         seriesMenuSlideIn.setDuration(ANIMATION_DURATION);
         seriesMenuSlideOut = new TranslateAnimation(
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               1.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F,
               Animation.RELATIVE_TO_SELF,
               0.0F);
         seriesMenuSlideOut.setDuration(ANIMATION_DURATION);
         seriesMenuSlideOut.setAnimationListener(new HideSeriesSelectedAnimationListener(
               this));

         // page flipping
         fadeOut = new AlphaAnimation(1.0F, 0.0F);
         // Panel fades take 700 ms, twice the slide duration.
         fadeOut.setDuration(700L);
         fadeIn = new AlphaAnimation(0.0F, 1.0F);
         fadeIn.setDuration(700L);

         // vibrate service
         vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

         // service initialization

         currentToneIndex = -1;
         // An existing player is kept rather than replaced.
         if (soundPlayer == null) {
            soundPlayer = new SoundPlayer();
         }
         // Because currentToneIndex was just set to -1, this always starts a LoadDataTask for tone
         // 0.
         switchTone(0);

         // Starts in the stopped state, so the first togglePlayback takes its isStopped branch and
         // loads a song.
         isStopped = true;
         isPaused = false;
         isPlaying = false;

         // TapJoy
         com.tapjoy.ac.a();
         com.tapjoy.h.a(this, "YOUR_TAPJOY_APP_ID",
               "YOUR_TAPJOY_SECRET_KEY");
         com.tapjoy.h.a();
         com.tapjoy.h.a(new NoOpAdListener(this));
         com.tapjoy.h.a();
         com.tapjoy.h.a(new PointsEarnedListener(this));

         // set volume control stream
         this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

      }
   }

   /**
    * Releases the sound player, stops and releases the MIDI view, and frees view backgrounds
    * before super.onDestroy. The final System.exit ends the whole process, so static Settings
    * values do not carry over within the process.
    */
   @Override
   public void onDestroy() {

      // release sound player and midi player
      soundPlayer.release();
      playView.stopPlay(true);
      playView.release();

      // release views
      hexianView.releaseBackground();
      stringsView.releaseBackground();

      super.onDestroy();

      // kill current process
      System.exit(0);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      // toggle the menu panel
      if (keyCode == KeyEvent.KEYCODE_MENU) {
         // toggleMenu(true) closes a shown menu and opens a hidden one. The Menu key still falls
         // through to super.onKeyDown.
         toggleMenu(true);
         // press the back button
      } else if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Back first closes one menu level. Only with no menu shown does it ask whether to quit.
         if (menuLayout.isShown()) {
            toggleMenu(false);
            // press the back key to quit the application
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确定退出？");
            builder.setPositiveButton("是", new ExitClickListener(this));
            builder.setNeutralButton("否", new DialogDismissListener(this));
            builder.show();
         }
         // Back is always consumed, so the default back handling never runs from here.
         return true;
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * The dialog is created lazily once and reused. Each call just replaces its message and shows
    * it.
    */
   public final void showProgress(String msg) {
      if (progressDialog == null) progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(msg);
      progressDialog.show();
   }

   /**
    * With the menu shown, one call closes one level: the hexian submenu if it is up, otherwise the
    * main menu. visible matters only when the menu is hidden, so toggleMenu(false) on a hidden
    * menu does nothing, which lets switchPanel close menus without opening one.
    */
   public final void toggleMenu(boolean visible) {
      if (menuLayout.isShown()) {
         if (hexianMenuLayout.isShown()) {
            slideOutHexianMenu();
         } else {
            slideOutMenu();
         }
      } else if (visible) {
         menuLayout.setVisibility(View.VISIBLE);
         menuLayout.startAnimation(menuSlideIn);
      }
   }

   public final void slideInHexianMenu() {
      hexianMenuLayout.setVisibility(View.VISIBLE);
      hexianMenuLayout.startAnimation(hexianMenuSlideIn);
   }

   /**
    * Leaving the hexian panel resets its labels and closes the hexian submenu. Leaving the play
    * panel stops playback silently and posts what=1 to uiHandler. The current panel then fades
    * out, and the listener handles the move in the given direction.
    */
   public final void switchPanel(int direction) {

      toggleMenu(false);
      if (currentState == STATE_HEXIAN) {
         refreshHexianLabels(false);
         if (hexianMenuLayout.isShown()) {
            slideOutHexianMenu();
         }
      }
      if (currentState == STATE_PLAY) {
         resetPlayback(true);
         uiHandler.obtainMessage(1, 0, 0).sendToTarget();
      }
      // fadeOut is one shared object, so its listener is replaced on every call to carry this
      // call's direction.
      fadeOut.setAnimationListener(new ViewSwitchAnimationListener(this, direction));
      panels[currentState].startAnimation(fadeOut);
   }

   /**
    * The series selection is cleared only when a hexian label was selected. With show false this
    * only resets. At most twelve selected chords get a label; any beyond that are not shown.
    */
   public final void refreshHexianLabels(boolean show) {
      hexianView.reset();
      if (selectedHexianIndex != -1) {
         // Restores the normal background on the previously highlighted chord label before the
         // index is cleared.
         hexianLabels[selectedHexianIndex].setBackgroundResource(R.drawable.bg_text_n);
         selectedHexianIndex = -1;
         if (selectedSeriesIndex != -1) {
            seriesLabels[selectedSeriesIndex].setBackgroundResource(R.drawable.bg_text_n);
            selectedSeriesIndex = -1;
         }
      }
      // hexian labels
      if (show) {
         // not found any label
         if (Settings.selectedChords.size() == 0) {
            if (hexianSelectedLayout.isShown()) {
               hexianSelectedLayout.startAnimation(hexianListSlideOut);
            }
         } else {
            if (!hexianSelectedLayout.isShown()) {
               hexianSelectedLayout.setVisibility(View.VISIBLE);
               hexianSelectedLayout.startAnimation(hexianListSlideIn);
            }
            // change the text
            for (int index = 0; index < Constants.maxChords; index++) {
               if (index < Settings.selectedChords.size()) {
                  hexianLabels[index].setVisibility(View.VISIBLE);
                  hexianLabels[index].setText((CharSequence) Settings.selectedChords.get(index));
               } else {
                  hexianLabels[index].setVisibility(View.GONE);
               }
            }
         }
      }
   }

   /**
    * Does nothing if no dialog was ever created or it is not showing.
    */
   public final void hideProgress() {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }

   /**
    * Finds the <string> element in assets/pin.xml whose name attribute matches, ignoring case, the
    * selected chord at chordIndex. Its text is split on ':' into at most six entries, because
    * the arrays below hold six. The name must exist in the file, since the split runs on whatever
    * was found.
    */
   public final void loadFingering(int chordIndex) {
      InputStream is = null;
      try {
         is = this.getAssets().open("pin.xml");
         // The chord name is read before parsing, so chordIndex must lie inside
         // Settings.selectedChords.
         String chordName = (String) Settings.selectedChords.get(chordIndex);

         // 得到pull解析器
         XmlPullParser xmlPullParser = Xml.newPullParser();
         xmlPullParser.setInput(is, "utf-8");

         // 判断事件类型
         int eventType = xmlPullParser.getEventType();
         String fingering = null;
         // 当前结束标签不是文档结尾时
         while (eventType != XmlPullParser.END_DOCUMENT) {
            /*
             * 判断当前事件类型
             */
            switch (eventType) {
               // 节点开始事件
               case XmlPullParser.START_TAG:
                  if (xmlPullParser.getName()
                        .equals("string") && xmlPullParser.getAttributeValue(null, "name").equalsIgnoreCase(chordName)) {
                     // nextText returns the element's text and moves the parser to its end tag.
                     // The first match wins.
                     fingering = xmlPullParser.nextText();
                  }
                  break;
            }
            // 查找到所需要得gemmay后退出
            if (fingering != null) break;

            // 得到下一个枚举值
            eventType = xmlPullParser.next();
         }
         String[] strFrets = fingering.split(":");
         int[] frets = new int[6];
         boolean[] mutes = new boolean[6];

         for (int i = 0; i < strFrets.length; ++i) {
            // Each entry keeps the characters from index 3 up to but not including its last one. A
            // six-character entry keeps indexes 3 and 4.
            strFrets[i] = strFrets[i].substring(3, strFrets[i].length() - 1);
         }

         for (int i = 0; i < strFrets.length; ++i) {
            // An entry starting with x or X marks a muted string. One digit after it still sets
            // that string's fret, so "x3" gives mute true and fret 3, while "x" alone leaves fret
            // 0.
            if (strFrets[i].startsWith("x") || strFrets[i].startsWith("X")) {
               mutes[i] = true;
               if (strFrets[i].length() > 1) {
                  frets[i] = Integer.parseInt("" + strFrets[i].charAt(1));
               }
            } else {
               // Other entries are parsed whole, so "12" gives fret 12. A non-numeric entry throws
               // NumberFormatException, which neither catch below handles.
               frets[i] = Integer.parseInt(strFrets[i]);
            }
         }

         // Entry i sets string i. With fewer than six entries, the rest stay at fret 0, not muted.
         hexianView.setFingering(chordIndex, frets, mutes);
      } catch (XmlPullParserException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            // The asset stream is closed whether parsing succeeded or threw, and a failure while
            // closing is ignored.
            if (is != null) is.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * With isSilent true the MIDI view is stopped as well. With false only the flags, the what=0
    * message and the "0/0" label are reset. Afterwards the flags match onCreate's stopped state,
    * so the next togglePlayback loads the song again.
    */
   public final void resetPlayback(boolean isSilent) {

      if (isSilent) {
         // stop the player as well
         playView.stopPlay(true);
      }

      // set state
      isStopped = true;
      isPaused = false;
      isPlaying = false;
      uiHandler.sendEmptyMessage(0);
      progressBar.setLabel(0 + "/" + 0);
   }

   /**
    * Shows one label per selected series, named "P1" to "P6". At most six are shown, and the strip
    * slides out when the list is empty.
    */
   public final void refreshSeriesLabels() {
      // Any label on the hexian view is hidden and the series highlight cleared before the labels
      // are rebuilt. With two series, P1 and P2 show and P3 to P6 are gone.
      hexianView.hideLabel();
      if (selectedSeriesIndex != -1) {
         seriesLabels[selectedSeriesIndex].setBackgroundResource(R.drawable.bg_text_n);
         selectedSeriesIndex = -1;
      }
      // series labels
      if (Settings.selectedSeries.size() == 0) {
         if (seriesSelectedLayout.isShown()) {
            seriesSelectedLayout.startAnimation(seriesMenuSlideOut);
         }
      } else {
         if (!seriesSelectedLayout.isShown()) {
            seriesSelectedLayout.setVisibility(View.VISIBLE);
            seriesSelectedLayout.startAnimation(seriesMenuSlideIn);
         }
         for (int index = 0; index < Constants.maxSeries; index++) {
            if (index < Settings.selectedSeries.size()) {
               seriesLabels[index].setVisibility(View.VISIBLE);
               seriesLabels[index].setText("P" + (index + 1));
            } else {
               seriesLabels[index].setVisibility(View.GONE);
            }
         }
      }
   }


   /**
    * 播放，暂停
    */
   public final void togglePlayback() {
      // -1 means no song chosen. Nothing else happens until one is.
      if (Settings.selectedSong == -1) {
         Toast.makeText(this, "请先选择歌曲", Toast.LENGTH_SHORT).show();
         return;
      }
      // show loading progress
      if (!midiLoaded) {
         // Shown whenever midiLoaded is false, whichever branch follows. hideProgress is the
         // matching dismiss.
         showProgress("文件加载中...");
      }

      // stop
      if (isStopped) {
         Log.d(TAG, "isStop = " + isStopped);

         // The asset "<song>.mid" is copied to storage under the same name. Settings.selectedSong
         // indexes boughtSongs, not SONG_NAMES.
         playView.startSong(FileUtils.copyAssetToStorage(this, (String) boughtSongs.get(Settings.selectedSong) + ".mid",
               (String) boughtSongs.get(Settings.selectedSong) + ".mid"));
         // reset flags
         isStopped = false;
         isPaused = true;
         isPlaying = false;
         btnPlay.setImageResource(R.drawable.b_play_n);
      } else if (isPlaying) {
         Log.d(TAG, "isPlaying = " + isPlaying);
         // pause
         playView.setPaused(false);

         // reset flags
         isPaused = true;
         isPlaying = false;
         btnPlay.setImageResource(R.drawable.b_play_n);
      } else if (isPaused) {
         Log.d(TAG, "isPaused = " + isPaused);
         // start
         playView.setPaused(true);

         // reset flags
         isPaused = false;
         isPlaying = true;
         btnPlay.setImageResource(R.drawable.b_pause_n);
      }
   }

   public final void vibrateFeedback() {
      // Vibrates for 100 ms, and only with shake on.
      if (Settings.shakeEnabled) {
         vibrator.vibrate(100);
      }
   }

   /**
    * The state values double as indexes into panels.
    */
   static final int STATE_STRINGS = 0;
   static final int STATE_HEXIAN = 1;
   static final int STATE_PLAY = 2;

   int currentState = STATE_STRINGS;
   static final int ANIMATION_DURATION = 350;
   /**
    * These listeners are built with the activity itself, before onCreate runs, so onCreate hands
    * the same instances to the views.
    */
   StringListener fretListener = new StringPluckListener(this);
   PlayViewCallback playListener = new PlayCallbackListener(this);
   /**
    * Receives what=0 from resetPlayback and what=1 from switchPanel. UiMessageHandler decides what
    * each means.
    */
   Handler uiHandler = new UiMessageHandler(this);

   SoundPlayer soundPlayer;

   LayoutInflater layoutInflater;

   /**
    * Every assignment in this class leaves exactly one of the three flags true: stopped at start
    * and after reset, paused after loading or pausing, playing after resuming.
    */
   boolean isStopped;
   boolean isPaused;
   boolean isPlaying;

   /**
    * -1 means no label is highlighted. refreshHexianLabels and refreshSeriesLabels reset them to
    * -1.
    */
   int selectedHexianIndex = -1;
   int selectedSeriesIndex = -1;
   ViewHexian hexianView;
   // indexs of the labels on the hexian panel
   TextView[] hexianLabels;
   LinearLayout hexianSelectedLayout;
   // is midi loaded
   boolean midiLoaded;
   LinearLayout menuLayout;
   LinearLayout hexianMenuLayout;

   TextView midiTitle;
   RelativeLayout[] panels;

   RelativeLayout changeModeButton;
   RelativeLayout changeToneButton;

   RelativeLayout setButton;
   RelativeLayout helpButton;

   RelativeLayout selectHexianButton;
   RelativeLayout selectSeriesButton;
   ViewStrings stringsView;

   ViewPlay playView;

   ImageView btnSelectMusic;

   ImageView btnPlay;

   ImageView btnStop;

   ViewProgress progressBar;
   // indexs of the labels on the series panel
   TextView[] seriesLabels;

   LinearLayout seriesSelectedLayout;
   /**
    * -1 before the first load, so any real tone index counts as a change in switchTone.
    */
   int currentToneIndex;

   /**
    * onResume announces a nonzero amount once, then sets it back to 0.
    */
   int pendingPoints;
   int pointBalance;
   // menu animations
   TranslateAnimation menuSlideIn;
   TranslateAnimation menuSlideOut;
   TranslateAnimation hexianMenuSlideIn;
   TranslateAnimation hexianMenuSlideOut;
   TranslateAnimation hexianListSlideIn;
   TranslateAnimation hexianListSlideOut;
   TranslateAnimation seriesMenuSlideIn;

   TranslateAnimation seriesMenuSlideOut;
   AlphaAnimation fadeIn;
   /**
    * Shared by every panel switch. switchPanel sets a new listener on it each time.
    */
   AlphaAnimation fadeOut;

}
