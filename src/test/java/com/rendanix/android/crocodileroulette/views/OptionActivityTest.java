/*
 * Checks that the option screen shows the sound and vibration toggles as saved in the private
 * preference file and writes each click straight back to it. The screen must also close when home
 * is pressed.
 */
package com.rendanix.android.crocodileroulette.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.rendanix.android.crocodileroulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
	@Test
	public void optionsShowAndSaveEachToggleAndGoHome() {
		SharedPreferences saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyPrefsFileCroco", Context.MODE_PRIVATE);
		// The value is committed before the activity is built, so it is read at creation;
		// vibration is never written and must fall back to checked.
		saved.edit().putBoolean("sound", false).commit();
		OptionActivity activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
		CheckBox sound = activity.findViewById(R.id.checkBoxSound);
		CheckBox vibration = activity.findViewById(R.id.checkBoxVibration);
		assertFalse(sound.isChecked());
		assertTrue("never saved reads as checked", vibration.isChecked());

		sound.performClick();
		// Reading with a default opposite to the expected value proves the key was really written.
		assertTrue(saved.getBoolean("sound", false));
		vibration.performClick();
		assertFalse(saved.getBoolean("vibration", true));

		activity.findViewById(R.id.button_home).performClick();
		assertTrue(activity.isFinishing());
	}
}
