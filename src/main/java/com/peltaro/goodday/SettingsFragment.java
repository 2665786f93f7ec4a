package com.peltaro.goodday;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings that the screens and receivers read: keyDarkmode, keyTiles, cardColor,
 * reminderEnabled and briefingEnabled.
 */
public class SettingsFragment extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
