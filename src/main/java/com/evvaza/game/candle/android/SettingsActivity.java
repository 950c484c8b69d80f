package com.evvaza.game.candle.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the settings of R.xml.pref_general, kept in the preferences file that AssetLoader reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(Constants.PREF_APP);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
