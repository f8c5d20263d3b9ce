package com.obdetor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdetor.fragment.FantasyPointsFragment;

/**
 * Hosts FantasyPointsFragment with this intent's extras (match_id, user_id, user_name and, for a
 * team, fantasy_team_id) as its arguments; the title is the user's name.
 */
public class FantasyPointsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("user_name"));
        if (savedInstanceState == null) {
            FantasyPointsFragment fragment = new FantasyPointsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
