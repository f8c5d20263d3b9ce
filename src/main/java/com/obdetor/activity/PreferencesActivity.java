/*
 * Puts PreferencesFragment into the content area through the framework fragment manager,
 * getFragmentManager, not the support one.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdetor.fragment.PreferencesFragment;

/**
 * Hosts PreferencesFragment, whose show-notifications switch the push service reads.
 */
public class PreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the manager restores the fragment itself, so adding it only on first
        // creation avoids a second copy over the first.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PreferencesFragment())
                    .commit();
        }
    }
}
