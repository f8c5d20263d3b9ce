/*
 * Supplies four tabs for an upcoming match: all leagues, joined leagues, player selection and
 * league creation. Each fragment receives the match id under match_id. The joined tab also gets
 * showOnlyJoined set to true, and the create tab gets the activity's fantasy teams, fetched each
 * time that page is built.
 */
package com.obdetor.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.fragment.CreateLeagueFragment;
import com.obdetor.fragment.LeaguesFragment;
import com.obdetor.fragment.PlayerSelectionFragment;

public class UpcomingMatchPagerAdapter extends FragmentPagerAdapter {
	private final UpcomingMatchActivity context;
	private final String matchId;

	public UpcomingMatchPagerAdapter(FragmentManager fm, String matchId, UpcomingMatchActivity upcomingMatchActivity) {
		super(fm);
		this.matchId = matchId;
		this.context = upcomingMatchActivity;
	}

	// Returns total number of pages
	@Override
	public int getCount() {
		// Must stay in step with the branches below; every position from 3 up lands on the last
		// branch.
		return 4;
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		Bundle args = new Bundle();
		args.putString("match_id", matchId);

		if(position == 0) {
			fragment = new LeaguesFragment();
			fragment.setArguments(args);
			return fragment;
		} else if (position == 1) {
			fragment = new LeaguesFragment();
			// Same fragment class as position 0, narrowed by this flag.
			args.putBoolean("showOnlyJoined", true);
			fragment.setArguments(args);
			return fragment;
		} else if (position == 2) {
			fragment = new PlayerSelectionFragment();
			fragment.setArguments(args);
			return fragment;
		} else {
			fragment = new CreateLeagueFragment();
			// getFantasyTeams must return an ArrayList of Parcelable items, as
			// putParcelableArrayList requires.
			args.putParcelableArrayList("fantasyTeams", context.getFantasyTeams());
			fragment.setArguments(args);
			return fragment;
		}

	}

}
