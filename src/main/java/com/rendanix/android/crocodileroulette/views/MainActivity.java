/*
 * Shows the game's home screen in full screen, applies a custom font to the title and buttons, and
 * wires clicks to open the play screen, the options screen, a system share chooser, or a
 * full-screen dialog listing other apps. Each dialog entry, and each options-menu item, opens a
 * market URI through an implicit VIEW intent. The context field is set to this activity in
 * onCreate and is then used by the listeners and launch methods, so none of them may run before
 * onCreate.
 */
package com.rendanix.android.crocodileroulette.views;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.android.crocodileroulette.R;

/**
 * This is the home activity of the game
 * 
 */
public class MainActivity extends Activity {
	/**
	 * Refers to this same activity and is assigned in onCreate; the anonymous listeners use it in
	 * place of MainActivity.this, and it stays null until onCreate runs.
	 */
	protected Activity context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Passing FULLSCREEN as both value and mask sets only that flag, which hides the status
		// bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Makes the hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		context = this;

		// Loaded once here and declared final so the dialog listener below can capture it and
		// reuse it for every dialog it opens.
		final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Smilecomix.ttf");

		// Get components
		TextView mainTitle = (TextView) findViewById(R.id.txtMainTitle);
		Button buttonPlay = (Button) findViewById(R.id.button_play);
		Button buttonOption = (Button) findViewById(R.id.button_option);
		ImageView shareImg = (ImageView) findViewById(R.id.share_img);
		Button buttonMore = (Button) findViewById(R.id.button_more_apps);

		buttonPlay.setTypeface(typeFace);
		buttonOption.setTypeface(typeFace);
		mainTitle.setTypeface(typeFace);

		buttonPlay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				launchPlayActivity();
			}
		});

		buttonOption.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				launchOptionActivity();
			}
		});

		shareImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				share();
			}
		});

		buttonMore.setTypeface(typeFace);

		buttonMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new dialog is built on every click, and its child listeners capture this final
				// instance, so cancel dismisses the dialog that was just shown.
				final Dialog dialog = new Dialog(context,
						R.style.full_screen_dialog);
				dialog.setContentView(R.layout.more_apps_dialog);
				// Sizes the dialog window to fill the whole screen in both directions.
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				((TextView) dialog.findViewById(R.id.more_apps_title))
						.setTypeface(typeFace);
				((TextView) dialog.findViewById(R.id.more_apps_math))
						.setTypeface(typeFace);
				((TextView) dialog.findViewById(R.id.more_apps_animal_sounds))
						.setTypeface(typeFace);
				((TextView) dialog.findViewById(R.id.more_apps_instru))
						.setTypeface(typeFace);
				((TextView) dialog.findViewById(R.id.more_apps_puzzle))
						.setTypeface(typeFace);
				((Button) dialog.findViewById(R.id.cancel_btn))
						.setTypeface(typeFace);
				dialog.findViewById(R.id.cancel_btn).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

				dialog.findViewById(R.id.more_apps_math).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the store page for the named package through an implicit
								// VIEW intent; the same pattern repeats for each entry below.
								context.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.rendanix.android.mathforkids")));
							}
						});

				dialog.findViewById(R.id.more_apps_animal_sounds)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								context.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.rendanix.android.animalssounds")));
							}
						});

				dialog.findViewById(R.id.more_apps_instru).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								context.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.rendanix.android.musicinstrument")));
							}
						});

				dialog.findViewById(R.id.more_apps_puzzle).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								context.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.rendanix.android.animalpuzzlefree")));
							}
						});

				dialog.show();
			}
		});
	}

	/**
	 * Launch the play activity
	 */
	public void launchPlayActivity() {
		// Depends on context, so it relies on onCreate having run first.
		Intent intent = new Intent(context, PlayActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Launch the option activity
	 */
	public void launchOptionActivity() {
		Intent intent = new Intent(context, OptionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Fire a Share intent
	 */
	public void share() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.share_title));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getResources().getString(R.string.share_message));

		// createChooser makes the system show an app picker titled with share_app every time, even
		// if the user has set a default app for text/plain.
		startActivity(Intent.createChooser(sharingIntent, getResources()
				.getString(R.string.share_app)));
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
		// One VIEW intent is built up front and receives a data URI that depends on the menu item;
		// for any other item id nothing starts, but true is still returned, marking the selection
		// as handled.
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
