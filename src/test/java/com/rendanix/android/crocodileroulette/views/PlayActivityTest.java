/*
 * Tests the crocodile game under Robolectric. Sixteen tap areas match sixteen tooth images by
 * index. The activity's private field number holds the biting tooth, and its field count holds the
 * safe presses. Shadow media players are collected as they are created, and the shadow vibrator
 * records how long each vibration lasts. Because main-looper time only moves when a test idles it,
 * a test can check state both before and after animations end. Every test starts from a new
 * activity built in startGame.
 */
package com.rendanix.android.crocodileroulette.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.rendanix.android.crocodileroulette.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	/**
	 * AREAS and TEETH are parallel: tapping AREAS[i] is expected to hide TEETH[i].
	 */
	private static final int[] AREAS = { R.id.top_left_1, R.id.top_left_2, R.id.top_left_3, R.id.top_left_4,
			R.id.top_right_1, R.id.top_right_2, R.id.top_right_3, R.id.top_right_4,
			R.id.bottom_left_1, R.id.bottom_left_2, R.id.bottom_left_3, R.id.bottom_left_4,
			R.id.bottom_right_1, R.id.bottom_right_2, R.id.bottom_right_3, R.id.bottom_right_4 };
	private static final int[] TEETH = { R.id.img_teeth_11, R.id.img_teeth_12, R.id.img_teeth_13, R.id.img_teeth_14,
			R.id.img_teeth_21, R.id.img_teeth_22, R.id.img_teeth_23, R.id.img_teeth_24,
			R.id.img_teeth_31, R.id.img_teeth_32, R.id.img_teeth_33, R.id.img_teeth_34,
			R.id.img_teeth_41, R.id.img_teeth_42, R.id.img_teeth_43, R.id.img_teeth_44 };

	/**
	 * Players are recorded in creation order, so index 0 is the first sound the activity made.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private PlayActivity activity;
	private ShadowVibrator vibrator;
	/**
	 * The helpers use this value as a tooth index from 0 to 15.
	 */
	private int biting;

	@Before
	public void startGame() {
		// Robolectric's MediaPlayer decodes nothing: every sound is told to last ten seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// The listener collects every player the activity creates, so tests can count players and
		// check their data source and state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
		vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		biting = ReflectionHelpers.getField(activity, "number");
	}

	/** Lets three seconds pass: animations and vibrations end, the sounds (ten seconds) go on. */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private void tap(int tooth) {
		activity.findViewById(AREAS[tooth]).performClick();
	}

	/**
	 * Adding one and wrapping mod 16 always gives a tooth other than the biting one; for example,
	 * biting 15 gives 0.
	 */
	private int safeTooth() {
		return (biting + 1) % 16;
	}

	/**
	 * If spared differs from biting this makes 14 taps; passing biting as spared makes all 15 safe
	 * taps.
	 */
	private void pressSafeTeethBut(int spared) {
		for (int tooth = 0; tooth < 16; tooth++) {
			if (tooth != biting && tooth != spared) {
				tap(tooth);
			}
		}
	}

	private int count() {
		return ReflectionHelpers.getField(activity, "count");
	}

	private boolean visible(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The sound must be the only player, loaded from the raw resource URI built from the package
	 * name and the id, and already started.
	 */
	private void assertPlaying(int sound) {
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + sound),
				players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	private AlertDialog pressBack() {
		// dispatchKeyEvent returns true only if the back press was consumed.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void safeToothHidesVibratesAndCounts() {
		tap(safeTooth());
		assertFalse(visible(TEETH[safeTooth()]));
		// A safe tooth vibrates for 100 ms, while a bite vibrates for 500 ms.
		assertEquals(100, vibrator.getMilliseconds());
		assertEquals(1, count());
	}

	@Test
	public void fifteenSafeTeethWin() {
		// Fourteen safe taps come first; the fifteenth safe tap below is the one that wins.
		pressSafeTeethBut(safeTooth());
		assertTrue(players.isEmpty());
		assertTrue(activity.findViewById(R.id.winner_txt_win).getAnimation() == null);
		tap(safeTooth());
		assertPlaying(R.raw.applaus);
		// Retry stays hidden until the win animation finishes, which the three-second idle allows.
		assertFalse(visible(R.id.button_retry));
		assertTrue(activity.findViewById(R.id.winner_txt_win).getAnimation() != null);
		idle();
		assertTrue(visible(R.id.button_retry));
	}

	@Test
	public void bitingToothEndsTheGame() {
		tap(biting);
		assertEquals(500, vibrator.getMilliseconds());
		assertTrue(activity.findViewById(R.id.lose_txt_win).getAnimation() != null);
		idle();
		// Only after the lose animation do the play image and the remaining teeth hide, the clap
		// sound start and the result appear.
		assertFalse(visible(R.id.img_play));
		assertFalse(visible(TEETH[safeTooth()]));
		assertPlaying(R.raw.clap);
		assertTrue(visible(R.id.img_result));
		assertTrue(visible(R.id.button_retry));
	}

	@Test
	public void retryStartsAFreshGame() {
		tap(biting);
		idle();
		activity.findViewById(R.id.button_retry).performClick();
		// Retry restarts by launching a new play screen and finishing this one.
		assertEquals(PlayActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksAndOkEndsTheGame() {
		AlertDialog dialog = pressBack();
		assertEquals(activity.getString(R.string.attention), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.attention_message), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitterOnlyClosesTheBackDialog() {
		AlertDialog dialog = pressBack();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pressedAndLockedTeethNeitherCountNorBite() {
		tap(safeTooth());
		idle();
		// The first vibration of 100 ms ended during the idle, so isVibrating being false proves
		// that the repeated tap did not vibrate again.
		tap(safeTooth());
		assertEquals(1, count());
		assertFalse(vibrator.isVibrating());

		tap(biting);
		idle();
		// Clearing the list leaves only sounds from the taps after the bite to be counted.
		players.clear();
		for (int tooth = 0; tooth < 16; tooth++) {
			tap(tooth);
		}
		idle();
		assertEquals(1, count());
		assertFalse(vibrator.isVibrating());
		assertTrue(players.isEmpty());
	}

	@Test
	public void biteAfterWinShowsTheResultWithoutTheLoseText() {
		// All fifteen safe teeth win first, so the later bite must skip the lose animation but
		// still show the result.
		pressSafeTeethBut(biting);
		idle();
		tap(biting);
		assertTrue(activity.findViewById(R.id.lose_txt_win).getAnimation() == null);
		idle();
		assertTrue(visible(R.id.img_result));
	}

	@Test
	public void soundAndVibrationOffAreReadWhenAGameStarts() {
		activity.getSharedPreferences("MyPrefsFileCroco", Context.MODE_PRIVATE).edit()
				.putBoolean("sound", false).putBoolean("vibration", false).commit();
		// startGame builds a second activity after the commit, so the new settings are read when
		// that game is created.
		startGame();
		pressSafeTeethBut(biting);
		tap(biting);
		idle();
		assertTrue(visible(R.id.img_result));
		assertTrue(players.isEmpty());
		// The vibrator shadow belongs to the rebuilt activity, so zero means nothing vibrated in
		// the whole game.
		assertEquals(0, vibrator.getMilliseconds());
	}
}
