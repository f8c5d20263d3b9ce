/*
 * Supplies the tabs of a home ViewPager: position 1 is the leaderboard fragment and every other
 * position is the matches fragment, each given an empty argument bundle. Tab titles come from
 * string resources at construction and are shown upper-cased.
 */
package com.obdetor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdetor.R;
import com.obdetor.activity.TimelineLeaderboardFragment;
import com.obdetor.fragment.MatchesFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{};
    private final Context context;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The page count is the length of this array, so adding a title adds a page, which getItem
        // fills with a matches fragment.
        tabTitles = new String[]{context.getString(R.string.title_matches),
                context.getString(R.string.title_activity_leaderboard)};
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toUpperCase without a locale argument uses the device's default locale.
        return tabTitles[position].toUpperCase();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();

        if(position == 1) {
            TimelineLeaderboardFragment timelineLeaderboardFragment = new TimelineLeaderboardFragment();
            timelineLeaderboardFragment.setArguments(args);
            return timelineLeaderboardFragment;
        }

        MatchesFragment matchesFragment = new MatchesFragment();
        matchesFragment.setArguments(args);
        return matchesFragment;
    }
}
