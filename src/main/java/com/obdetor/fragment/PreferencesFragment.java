/*
 * Settings screen fragment that builds its preference entries from the fragment_preferences XML
 * resource each time it is created.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.obdetor.R;

public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.fragment_preferences);
    }
}
