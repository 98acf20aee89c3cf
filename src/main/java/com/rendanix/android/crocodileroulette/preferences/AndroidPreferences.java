package com.rendanix.android.crocodileroulette.preferences;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AndroidPreferences {
	public static final String PREFS_NAME = "MyPrefsFileCroco";
	public static final String PREFS_SOUND = "sound";
	public static final String PREFS_VIBRATION = "vibration";

	private SharedPreferences mPreferences;

	public AndroidPreferences(SharedPreferences preferences) {
		this.mPreferences = preferences;
	}

	/**
	 * Get a boolean value, the default value is true
	 */
	public boolean getBoolean(String key) {
		// Keys never written read as true, so sound and vibration start enabled until the user
		// turns them off.
		return mPreferences.getBoolean(key, true);
	}

	/**
	 * Set a value for a given key
	 */
	public void setKey(String key, boolean value) {
		// commit() writes to storage on the calling thread before returning.
		Editor editor = mPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
