/*
 * Supplies three tabs for a match in progress: standings, scorecard and leaderboard. Titles are
 * read from string resources once in the constructor and shown upper-cased. Each tab's fragment
 * receives the match id under the key match_id.
 */
package com.obdetor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdetor.R;
import com.obdetor.fragment.FantasyStandingsFragment;
import com.obdetor.fragment.LeaderboardFragment;
import com.obdetor.fragment.ScorecardFragment;

public class OngoingMatchPagerAdapter extends FragmentPagerAdapter {
	private final Context context;
	private final String matchId;
	private String[] tabTitles = new String[] {};

	public OngoingMatchPagerAdapter(FragmentManager fm, String matchId, Context context) {
		super(fm);
		this.matchId = matchId;
		this.context = context;
		tabTitles = new String[] {context.getString(R.string.title_standings), context.getString(R.string.title_scorecard), context.getString(R.string.title_activity_leaderboard)};
	}

	// Returns total number of pages
	@Override
	public int getCount() {
		// Must match the three entries of tabTitles, since getPageTitle indexes that array by
		// position.
		return 3;
	}

	// Returns the tab title for that page
	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position].toUpperCase();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// Each call builds a fresh Bundle, so fragments never share one arguments object.
		Bundle args = new Bundle();
		args.putString("match_id", matchId);

		switch (position) {
			case 0:
				fragment = new FantasyStandingsFragment();
				fragment.setArguments(args);
				return fragment;

			case 1:
				fragment = new ScorecardFragment();
				fragment.setArguments(args);
				return fragment;

			case 2:
			// Any position other than 0 or 1 gets the leaderboard.
			default:
				fragment = new LeaderboardFragment();
				fragment.setArguments(args);
				return fragment;
		}

	}
}
