/*
 * Fills the screen from the klick preference XML. PreferenceActivity itself writes each change to
 * the default shared preferences.
 */
package com.belmelia.android.gui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belmelia.android.R;

/**
 * The app's preferences, e.g. "preferences.vibrate" that Klick.isVibrateEnabled reads.
 */
public class SettingActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.klick);
	}
}
