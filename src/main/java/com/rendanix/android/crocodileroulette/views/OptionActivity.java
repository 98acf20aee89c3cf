/*
 * Shows the options screen, where two check boxes display and change the sound and vibration
 * settings stored in the app's private shared preferences file. onCreate reads both values, sets
 * the boxes, and only then attaches listeners, so each later toggle writes the new value straight
 * back through AndroidPreferences. The home button closes this screen, and the options menu offers
 * the same store links as the home screen.
 */
package com.rendanix.android.crocodileroulette.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rendanix.android.crocodileroulette.R;
import com.rendanix.android.crocodileroulette.preferences.AndroidPreferences;

/**
 * This activity display the Option View
 * 
 */
public class OptionActivity extends Activity {
	protected Activity context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		context = this;

		// Declared final so the check-box listeners below can capture it; reads and writes go to
		// the file named by PREFS_NAME.
		final AndroidPreferences preferences = new AndroidPreferences(
				getSharedPreferences(AndroidPreferences.PREFS_NAME, MODE_PRIVATE));

		// A key that was never saved reads as true, so on first launch both boxes start checked.
		boolean sound = preferences
				.getBoolean(AndroidPreferences.PREFS_SOUND);

		boolean vibration = preferences
				.getBoolean(AndroidPreferences.PREFS_VIBRATION);

		final Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Smilecomix.ttf");

		// Get components for Option Activity
		TextView optionTitle = (TextView) findViewById(R.id.txtOptionTitle);
		optionTitle.setTypeface(typeFace);
		CheckBox checkBoxSound = (CheckBox) findViewById(R.id.checkBoxSound);
		CheckBox checkBoxVibration = (CheckBox) findViewById(R.id.checkBoxVibration);
		Button buttonHome = (Button) findViewById(R.id.button_home);

		checkBoxSound.setTypeface(typeFace);
		checkBoxVibration.setTypeface(typeFace);
		buttonHome.setTypeface(typeFace);

		// These calls come before the listeners are attached, so restoring the saved state does
		// not write anything back.
		checkBoxSound.setChecked(sound);
		checkBoxVibration.setChecked(vibration);

		checkBoxSound
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Commits on every toggle, so the stored value matches the box as soon as
						// it changes.
						preferences
								.setKey(AndroidPreferences.PREFS_SOUND,isChecked);
					}
				});

		checkBoxVibration
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						preferences.setKey(
								AndroidPreferences.PREFS_VIBRATION, isChecked);
					}
				});

		buttonHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends only this activity, returning to the screen below it on the back stack; no
				// result is sent back.
				OptionActivity.this.finish();
			}
		});
	}

	/**
	 * Init view for menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.home, menu);
		return true;
	}

	/**
	 * Menu management
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One VIEW intent gets a data URI chosen by the menu item; an unmatched id starts nothing,
		// yet true is still returned.
		Intent goMarket = new Intent(Intent.ACTION_VIEW);
		switch (item.getItemId()) {
		case R.id.rate_this_app:
			goMarket.setData(Uri
					.parse("market://details?id=com.rendanix.android.crocodileroulette"));
			startActivity(goMarket);
			break;
		case R.id.other_app_pbs:
			// We search for the publisher name!
			goMarket.setData(Uri.parse("market://search?q=pub:\"Sample Publisher\""));
			startActivity(goMarket);
			break;
		}

		return true;
	}
}
