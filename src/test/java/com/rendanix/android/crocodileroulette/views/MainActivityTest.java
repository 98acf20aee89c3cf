/*
 * Tests the home screen under Robolectric without starting any real screen. Each test works on an
 * activity already taken through setup, then clicks its views or menu items. Started intents are
 * only queued by the activity's shadow, so each test reads the queue to check where a tap would
 * lead. The tests also check the full-screen window, the shared typeface, the more-apps dialog and
 * the two menu entries found on every screen.
 */
package com.rendanix.android.crocodileroulette.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toolbar;

import com.rendanix.android.crocodileroulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit creates a new instance for every test method, so each test gets its own activity,
	 * taken through create, start and resume by setup().
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * getNextStartedActivity removes the oldest queued intent and gives null if the click started
	 * nothing, so a failed click shows up as a NullPointerException in the caller.
	 */
	private Intent tap(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeScreenIsFullScreenWithFontImageAndMenu() {
		// Masking with the flag checks only the full-screen bit and ignores any other window
		// flags.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		TextView title = activity.findViewById(R.id.txtMainTitle);
		assertTrue(title.getTypeface() != null && title.getTypeface() != android.graphics.Typeface.DEFAULT);
		// The three buttons must hold the very same typeface as the title, not only a non-default
		// one.
		for (int id : new int[] { R.id.button_play, R.id.button_option, R.id.button_more_apps }) {
			assertEquals(title.getTypeface(), ((TextView) activity.findViewById(id)).getTypeface());
		}
		assertTrue(activity.findViewById(R.id.share_img).isShown());
		assertTrue(activity.getActionBar().isShowing());
		// The action bar has no app id, so it is found by the framework's own resource name in the
		// android package.
		Toolbar actionBar = activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar", "id", "android"));
		assertEquals(2, actionBar.getMenu().size());
	}

	@Test
	public void playStartsTheGame() {
		assertEquals(PlayActivity.class.getName(), tap(R.id.button_play).getComponent().getClassName());
	}

	@Test
	public void optionsStartTheOptionScreen() {
		assertEquals(OptionActivity.class.getName(), tap(R.id.button_option).getComponent().getClassName());
	}

	@Test
	public void shareOpensAChooserOverPlainText() {
		Intent chooser = tap(R.id.share_img);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The send intent is nested inside the chooser as its EXTRA_INTENT, so it is checked
		// separately.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsDialogOpensEachAppAndCancels() {
		activity.findViewById(R.id.button_more_apps).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog window must be stretched to the full parent width.
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
		assertTrue(dialog.findViewById(R.id.more_apps_title).isShown());
		// entries and apps are parallel arrays: entry i must open the market page of apps[i], so
		// index 0 leads to details?id=com.rendanix.android.mathforkids.
		int[] entries = { R.id.more_apps_math, R.id.more_apps_animal_sounds, R.id.more_apps_instru, R.id.more_apps_puzzle };
		String[] apps = { "mathforkids", "animalssounds", "musicinstrument", "animalpuzzlefree" };
		for (int i = 0; i < entries.length; i++) {
			dialog.findViewById(entries[i]).performClick();
			// Exactly one intent is popped per click, so an entry that started two screens would
			// throw off the later indexes.
			Intent market = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=com.rendanix.android." + apps[i], market.getDataString());
		}
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void menuRatesThisAppAndSearchesThePublisherOnEveryScreen() {
		// screens and publishers are parallel, and the play screen searches a different publisher
		// name than the other two.
		Activity[] screens = { activity, Robolectric.buildActivity(OptionActivity.class).setup().get(),
				Robolectric.buildActivity(PlayActivity.class).setup().get() };
		String[] publishers = { "Sample Publisher", "Sample Publisher", "PB Softwares" };
		for (int i = 0; i < screens.length; i++) {
			// clickMenuItem returns true only if the screen handled the item.
			assertTrue(shadowOf(screens[i]).clickMenuItem(R.id.rate_this_app));
			assertEquals("market://details?id=com.rendanix.android.crocodileroulette",
					shadowOf(screens[i]).getNextStartedActivity().getDataString());
			assertTrue(shadowOf(screens[i]).clickMenuItem(R.id.other_app_pbs));
			assertEquals("market://search?q=pub:\"" + publishers[i] + "\"",
					shadowOf(screens[i]).getNextStartedActivity().getDataString());
		}
	}
}
