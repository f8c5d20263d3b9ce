/*
 * Hosts an upcoming match as a ViewPager of fragment pages, driven by a bottom navigation bar,
 * with a match switcher panel that takes their place when toggled. onCreate binds the views and
 * builds the pager adapter from the intent's match_id extra. When the intent's source extra marks
 * a notification open, onCreate also logs the click to Answers and Analytics. The public getters
 * and setters hold two pieces of state: the available fantasy teams, read back as spinner entries,
 * and the current team id. Storing the teams also puts a count badge on navigation item 2.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obdetor.R;
import com.obdetor.adapter.SpinnerWithId;
import com.obdetor.adapter.UpcomingMatchPagerAdapter;
import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.navigation.Navigator;
import com.google.android.gms.analytics.HitBuilders;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class UpcomingMatchActivity extends MatchActivity {

    private static final String NOTIFICATION = "NOTIFICATION";

    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx bottomNavigation;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.match_selector_toolbar)
    ConstraintLayout matchSelectorToolbar;
    @BindView(R.id.match_switcher_container)
    View matchSwitcher;
    /**
     * Null until setCurrentFantasyTeamId is called; this class only stores and returns it.
     */
    private Long currentFantasyTeamId;
    /**
     * Starts as an empty list, so getFantasyTeams returns an empty list before any teams are set.
     */
    private List<FantasyTeamInDto> availableFantasyTeams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_match);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this.
        ButterKnife.bind(this);

        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);

        new Navigator().redirectToHomeActivityIfNotSignedIn(this);

        UpcomingMatchPagerAdapter sectionsPagerAdapter;
        // The hasExtra check comes first, so a missing source never reaches equals. Both branches
        // build the same adapter; only the notification path also records analytics.
        if (getIntent().hasExtra("source") && getIntent().getStringExtra("source").equals(NOTIFICATION)) {
            sectionsPagerAdapter = new UpcomingMatchPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("match_id"), this);
            trackAnalytics();
        } else {
            sectionsPagerAdapter = new UpcomingMatchPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("match_id"), this);
        }

        mViewPager.setAdapter(sectionsPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        mViewPager.setOffscreenPageLimit(4);
        // Links the bar's items to the pager's pages; it comes after setAdapter so the pager
        // already holds them.
        bottomNavigation.setupWithViewPager(mViewPager, true);
        setMatchSwitcher(matchSwitcher);

        loadMatchSummary();
    }

    /**
     * Sends one Answers custom event and one Analytics event for a notification open, both keyed
     * on the intent's type extra. The Analytics label is the match_name extra.
     */
    private void trackAnalytics() {
        Answers.getInstance().logCustom(
                new CustomEvent("Push Notification Clicked")
                .putCustomAttribute("Type", getIntent().getStringExtra("type")));
        mTracker.send(new HitBuilders.EventBuilder()
                .setAction("Push Notifications")
                .setCategory(getIntent().getStringExtra("type"))
                .setLabel(getIntent().getStringExtra("match_name"))
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view on every resume, so each return to this screen counts again.
        mTracker.setScreenName("Image~UpcomingMatchActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public Long getCurrentFantasyTeamId() {
        return currentFantasyTeamId;
    }

    public void setCurrentFantasyTeamId(Long id) {
        currentFantasyTeamId = id;
    }

    /**
     * Builds a fresh list on each call, with one name-and-id entry per available team in the same
     * order; with no teams set it is empty.
     */
    public ArrayList<SpinnerWithId> getFantasyTeams() {
        ArrayList<SpinnerWithId> fantasyTeamSpinnerList = new ArrayList();
        for (FantasyTeamInDto fantasyTeam : getAvailableFantasyTeams()) {
            fantasyTeamSpinnerList.add(new SpinnerWithId(fantasyTeam.getName(), fantasyTeam.getId()));
        }
        return fantasyTeamSpinnerList;
    }

    public List<FantasyTeamInDto> getAvailableFantasyTeams() {
        return availableFantasyTeams;
    }

    public void setAvailableFantasyTeams(List<FantasyTeamInDto> availableFantasyTeams) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getAvailableFantasyTeams.
        this.availableFantasyTeams = availableFantasyTeams;
        Integer teamsWithTransfers = 0;
        // Counts the teams whose selections list is non-empty. With three teams where two have
        // selections, the badge on item 2 reads 2.
        for (FantasyTeamInDto fantasyTeamWithTransfer : availableFantasyTeams) {
            if (!fantasyTeamWithTransfer.getSelections().isEmpty()) {
                teamsWithTransfers++;
            }
        }
        addBadgeAt(2, teamsWithTransfers);
    }

    /**
     * Creates a new badge showing number on the bottom navigation item at position, offset by 20
     * and 2 and drawn without a shadow, and returns it.
     */
    public Badge addBadgeAt(int position, int number) {
        return new QBadgeView(this)
                .setBadgeText(String.valueOf(number))
                .setGravityOffset(20, 2, true)
                .setShowShadow(false)
                .bindTarget(bottomNavigation.getBottomNavigationItemView(position));
    }

    @Override
    public void onBackPressed() {
        // While the switcher is open, Back closes it and brings the pages back instead of leaving
        // the activity.
        if (matchSwitcher.getVisibility() == View.VISIBLE) {
            showMainContent(View.GONE, View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.match_selector_toolbar)
    public void toolbarClick(View view) {
        // Toggles the panel: a hidden switcher is shown and the pages are hidden, and a visible
        // switcher is hidden again.
        if (matchSwitcher.getVisibility() == View.GONE) {
            showMainContent(View.VISIBLE, View.GONE);
        } else {
            showMainContent(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Every call here passes two opposite values, so the switcher and the pager with its
     * navigation bar are never shown together.
     */
    private void showMainContent(int mainVisibility, int navVisibility) {
        super.toggleMatchSwitcherVisibility(mainVisibility);
        mViewPager.setVisibility(navVisibility);
        bottomNavigation.setVisibility(navVisibility);
    }
}
