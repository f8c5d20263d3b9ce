/*
 * Covers the ongoing-match screen: its pager of fantasy standings, scorecard and leaderboards, the
 * per-player points screen opened from a leaderboard row, and the toolbar's match switcher. Each
 * test signs in a fixture user and opens the screen from home through the Navigator for match 11
 * or 12. It then moves the pager where needed and polls with settleUntil until the views fill from
 * the fake backend. Failure paths stop that backend mid-test and check that spinners and loading
 * panels end hidden and that a snackbar gives the reason.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.navigation.Navigator;
import com.obdetor.view.InningScoreView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The ongoing match's standings, scorecard, leaderboards and match switcher. */
public class OngoingMatchTest extends AppTest {

    /**
     * The Navigator starts the match screen from the home activity. startNext then builds the
     * screen home asked for, and settle lets its first loads run.
     */
    private OngoingMatchActivity open(String matchId) {
        HomeActivity home = startHome();
        new Navigator().navigateToOngoingMatchActivity(home, matchId);
        OngoingMatchActivity match = startNext(home, OngoingMatchActivity.class);
        settle();
        return match;
    }

    /**
     * Moves the pager to a page and settles so that page's fragment loads; the tests use page 1
     * for the scorecard and page 2 for the leaderboards, while standings sit on page 0.
     */
    private static void page(OngoingMatchActivity match, int position) {
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(position);
        settle();
    }

    @Test
    public void standingsShowTheTeamItsLeagueAndItsPlayers() {
        signIn("asha@example.com");
        OngoingMatchActivity match = open("11");
        LinearLayout standings = match.findViewById(R.id.fantasy_standings_container);
        // The container stays empty until the standings arrive, so the test waits for its first
        // child.
        settleUntil(() -> standings.getChildCount() > 0);
        List<String> shown = texts(standings);
        assertTrue(shown.contains("Asha XI"));
        assertTrue(shown.contains("Free League"));
        assertTrue(shown.contains("Arjun Sharma"));
        assertTrue(shown.contains("RUNS"));
        // Second of the league's two teams.
        assertTrue(shown.contains("2/2"));
    }

    @Test
    public void aRefreshReplacesTheTeamsAndAFailureStopsTheSpinner() {
        signIn("asha@example.com");
        OngoingMatchActivity match = open("11");
        LinearLayout standings = match.findViewById(R.id.fantasy_standings_container);
        settleUntil(() -> standings.getChildCount() > 0);
        // Page fragments carry the tag form a FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>", so this finds the standings page.
        Fragment page = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_container_fantasy_standings);
        pull(swipe);
        settleUntil(() -> !swipe.isRefreshing());
        // After a successful refresh the page still holds one child fragment, so the new teams
        // replace the old instead of adding to them.
        assertEquals(1, page.getChildFragmentManager().getFragments().size());

        // With the backend stopped the second pull fails. The spinner must still stop, and the
        // snackbar shows the no-connection text.
        backend.stop();
        pull(swipe);
        settleUntil(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(string(R.string.no_internet_connection), snackbarText(match));
    }

    @Test
    public void noTeamShowsWhy() {
        signIn("noteam@example.com");
        OngoingMatchActivity match = open("11");
        settle();
        // A user without a fantasy team for the match sees the no-teams message instead of
        // standings.
        assertTrue(texts(match).contains(string(R.string.no_fantasy_teams)));
    }

    @Test
    public void theScorecardExpandsTheLastInnings() {
        signIn("asha@example.com");
        OngoingMatchActivity match = open("12");
        page(match, 1);
        LinearLayout scorecard = match.findViewById(R.id.scorecard_container);
        // Match 12 has two innings, so the scorecard is complete once it holds two
        // InningScoreViews.
        settleUntil(() -> scorecard.getChildCount() == 2);
        InningScoreView first = (InningScoreView) scorecard.getChildAt(0);
        InningScoreView last = (InningScoreView) scorecard.getChildAt(1);
        // Child 0 of each InningScoreView is its clickable header and child 1 its details. Only
        // the last innings starts expanded, and a click on a header opens that innings.
        assertEquals("England - 275/5 (50.0) overs", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, last.getChildAt(1).getVisibility());
        first.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertTrue(texts(first).contains("88"));
    }

    @Test
    public void leaderboardsAndAPlayersPoints() {
        signIn("ravi@example.com");
        OngoingMatchActivity match = open("11");
        page(match, 2);
        TableLayout table = match.findViewById(R.id.leaderboard_table);
        // Three rows mean the board has loaded. Row 1 is the first team row, and its third cell
        // holds the name checked here.
        settleUntil(() -> table.getChildCount() == 3);
        assertEquals("Ravi Kumar", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(2)).getText().toString());
        // The free flavour hides the league boards.
        assertEquals(View.GONE, match.findViewById(R.id.leagues_leadberboard).getVisibility());

        // A group board: the groups of the user, picked from a menu.
        match.findViewById(R.id.groups_leadberboard).performClick();
        settle();
        // The group board first opens a menu of the user's groups; picking one loads that group's
        // board into the same table.
        pickFromPopup("Office Stars");
        settleUntil(() -> table.getChildCount() == 3);
        assertEquals(3, table.getChildCount());

        // A row opens that team's points per player.
        table.getChildAt(1).performClick();
        // Tapping a row starts the points screen for that row's team. Its expandable list has one
        // group per player, 11 for a full team.
        FantasyPointsActivity points = startNext(match, FantasyPointsActivity.class);
        ExpandableListView list = points.findViewById(R.id.fantasy_points_list);
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(points).toString(), texts(points).toString().contains("POINTS"));
    }

    @Test
    public void boardsAndPointsThatCannotLoadLeaveNoSpinner() {
        signIn("ravi@example.com");
        OngoingMatchActivity match = open("11");
        page(match, 2);
        TableLayout table = match.findViewById(R.id.leaderboard_table);
        settleUntil(() -> table.getChildCount() == 3);
        // The leaderboards page's loading panel is taken while the backend is up, so the checks
        // below watch that same view.
        View loading = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView().findViewById(R.id.loadingPanel);
        match.findViewById(R.id.groups_leadberboard).performClick();
        settle();
        // Stopped after the group menu has opened but before a group is picked, so the board
        // request is the one that fails.
        backend.stop();
        pickFromPopup("Office Stars");
        settleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        // The series board is asked for while the backend is still down; its loading panel must
        // end hidden too.
        match.findViewById(R.id.series_leadberboard).performClick();
        settleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());

        // The row kept from the earlier load still opens the points screen, and that screen's
        // failed load must also hide its panel.
        table.getChildAt(1).performClick();
        FantasyPointsActivity points = startNext(match, FantasyPointsActivity.class);
        settleUntil(() -> points.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        assertEquals(View.GONE, points.findViewById(R.id.loadingPanel).getVisibility());
    }

    @Test
    public void theSwitcherLoadsAnotherMatch() {
        signIn("asha@example.com");
        OngoingMatchActivity match = open("11");
        // Clicking the toolbar opens the switcher with the concluded matches.
        match.findViewById(R.id.match_selector_toolbar).performClick();
        RecyclerView concluded = match.findViewById(R.id.concluded_matches);
        settleUntil(() -> concluded.getAdapter() != null);
        assertEquals(View.VISIBLE, match.findViewById(R.id.match_switcher_container).getVisibility());
        // Measured and laid out at 320 by 400 so the RecyclerView creates row views; before layout
        // it has no children to click.
        concluded.measure(0, 0);
        concluded.layout(0, 0, 320, 400);
        concluded.getChildAt(0).performClick();
        Intent next = shadowOf(match).getNextStartedActivity();
        // Choosing the first concluded match starts a new match screen for match 12 and finishes
        // this one.
        assertEquals("12", next.getStringExtra("match_id"));
        assertTrue(match.isFinishing());
    }
}
