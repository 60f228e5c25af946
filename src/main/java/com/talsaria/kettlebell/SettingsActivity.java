package com.talsaria.kettlebell;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: whether the rest timer plays its sound (pref_playsound).
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
