/*
 * Covers an upcoming match's leagues: the public list, joining with a team picked in a bottom
 * sheet, joining a private league by code, sharing, winners, the member bar, creating a league,
 * and the match switcher. Setup goes through the app's own repositories and API against the fake
 * backend. saveTeam creates and fills a team, and the member-bar test creates 150 members the same
 * way. league reads the backend store to check members and codes, while leagues and row find what
 * the screen shows on a pager page. Page 0 lists public leagues, page 1 the joined ones and the
 * private-code button, and page 3 holds the creation form.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obdetor.AndroidApplication;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.data.entity.FantasyTeamEntity;
import com.obdetor.data.entity.IdTokenDto;
import com.obdetor.data.entity.User;
import com.obdetor.data.entity.UserSelectionDto;
import com.obdetor.data.repository.FantasyTeamsRepository;
import com.obdetor.data.repository.LeagueRepository;
import com.obdetor.dto.FantasyCompositionOutDto;
import com.obdetor.dto.out.FantasySelectionOutDto;
import com.obdetor.navigation.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14 and 17: an upcoming match's leagues, joining them, and creating one. */
public class UpcomingMatchTest extends AppTest {

    /** A saved team of eleven for the user, made through the app's own repository and API. */
    static long saveTeam(User user, String matchId, long sideA, long sideB) {
        // Creates an empty named team for the match and blocks for the new entity; the composition
        // below refers to its id.
        FantasyTeamEntity team = new FantasyTeamsRepository(user.getEmail(), user.getAuthenticationToken())
                .addFantasyTeam(matchId, "Team 1").blockingFirst();
        // Eleven picks, six from side A and five from side B, with ids built as side * 100 + n.
        // Sides 5 and 6 give 501 to 506 and 601, 602, 603, 605, 607.
        List<UserSelectionDto> picks = new ArrayList<>();
        for (long id : new long[]{sideA * 100 + 1, sideA * 100 + 2, sideA * 100 + 3, sideA * 100 + 4, sideA * 100 + 5,
                sideA * 100 + 6, sideB * 100 + 1, sideB * 100 + 2, sideB * 100 + 3, sideB * 100 + 5, sideB * 100 + 7}) {
            // Each of the three flags is true for exactly one pick: the first of side A, the
            // second of side A and the first of side B, in that order.
            picks.add(new UserSelectionDto(id, 0, id == sideA * 100 + 1, id == sideA * 100 + 2, id == sideB * 100 + 1));
        }
        // The composition is sent with the user's credentials and must come back with HTTP 200.
        assertEquals(200, AndroidApplication.getAPI().composeMatch(user.getEmail(), user.getAuthenticationToken(), matchId,
                new FantasyCompositionOutDto(new FantasySelectionOutDto(picks), team.getId())).blockingFirst().code());
        return team.getId();
    }

    private static RecyclerView leagues(UpcomingMatchActivity match, int page) {
        Fragment fragment = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        RecyclerView list = fragment.getView().findViewById(R.id.leagues_list);
        // Measured and laid out tall so the league rows exist as child views; an RecyclerView that
        // has not been laid out has none for row to search.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /**
     * Finds the on-screen row whose texts contain the name, and fails with the whole list's texts
     * when none does.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no league " + name + " in " + texts(list));
    }

    /**
     * Looks a league up in the backend store by both name and match id, since one name occurs in
     * several matches, as "Free League" does in 13 and 15.
     */
    private JsonNode league(String name, long matchId) {
        for (JsonNode league : backend.store().leagues()) {
            if (league.get("name").asText().equals(name) && league.get("match_id").asLong() == matchId) {
                return league;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void withoutATeamJoiningAsksForOneFirst() {
        signIn("first@example.com");
        UpcomingMatchActivity match = openUpcoming("13");
        RecyclerView list = leagues(match, 0);
        assertTrue(texts(list).contains("Free League"));
        // Private leagues stay off the public page.
        assertFalse(texts(list).contains("Friends Only"));
        // The free version lists the skill-only leagues.
        assertFalse(texts(list).contains("Mega League"));
        row(list, "Free League").findViewById(R.id.join_league).performClick();
        settle();
        // With no team, the join moves the pager to page 2 and tells the user to pick a team
        // first.
        assertEquals(2, ((ViewPager) match.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(string(R.string.select_team_before_joining_leagues), snackbarText(match));
    }

    @Test
    public void joinAPublicLeagueWithThePickedTeam() {
        User user = signIn("joiner@example.com");
        // Saved before the screen opens, so the bottom sheet has a team to offer.
        long teamId = saveTeam(user, "13", 5, 6);
        UpcomingMatchActivity match = openUpcoming("13");
        RecyclerView list = leagues(match, 0);
        row(list, "Free League").findViewById(R.id.join_league).performClick();
        settle();
        // The bottom sheet lists the user's teams; the team's row joins with it.
        View sheetRow = windowWith(R.id.fantasy_team_row).findViewById(R.id.fantasy_team_row);
        // Each sheet row carries its team's id as a Long tag, so clicking this row joins with the
        // saved team.
        assertEquals(teamId, (long) (Long) sheetRow.getTag());
        sheetRow.performClick();
        settleUntil(() -> snackbarText(match) != null);
        assertEquals(string(R.string.league_joined), snackbarText(match));
        // The store now lists one member, and the re-laid-out row on page 0 shows the count.
        assertEquals(1, league("Free League", 13).get("members").size());
        assertTrue(texts(row(leagues(match, 0), "Free League")).toString(), texts(row(leagues(match, 0), "Free League")).toString().contains("1"));
    }

    @Test
    public void theTeamSheetClosesWhenTheScreenIsRecreated() {
        User user = signIn("rotate@example.com");
        saveTeam(user, "13", 5, 6);
        HomeActivity home = startHome();
        new Navigator().navigateToUpcomingMatchActivity(home, "13");
        // An ActivityController is kept so the screen can be recreated below, as on a
        // configuration change.
        ActivityController<UpcomingMatchActivity> screen = Robolectric.buildActivity(UpcomingMatchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settle();
        row(leagues(screen.get(), 0), "Free League").findViewById(R.id.join_league).performClick();
        settle();
        screen.recreate();
        settle();
        // After recreation no team sheet fragment remains under its tag.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("team_selection_joining_leagues"));
    }

    @Test
    public void leaguesThatCannotLoadStopTheSpinner() {
        signIn("offline@example.com");
        UpcomingMatchActivity match = openUpcoming("13");
        SwipeRefreshLayout swipe = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.swipe_container_leagues);
        // Stopped after the first load, so only the pull-to-refresh fails; the spinner must still
        // stop.
        backend.stop();
        pull(swipe);
        settleUntil(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(string(R.string.no_internet_connection), snackbarText(match));
    }

    @Test
    public void theMemberBarCountsPastAHundred() {
        // Match 15's free league, which the loop below fills with 150 new users.
        long leagueId = league("Free League", 15).get("id").asLong();
        for (int i = 0; i < 150; i++) {
            // Each member signs up through the API with a Google-style token built from the loop
            // index. Each then creates a team for match 15 and joins the league with it.
            User member = AndroidApplication.getAPI().createGoogleUser(new IdTokenDto("google.com:m" + i + "@example.com", "com.obdetor.free", null)).blockingFirst();
            long teamId = new FantasyTeamsRepository(member.getEmail(), member.getAuthenticationToken()).addFantasyTeam("15", "XI").blockingFirst().getId();
            new LeagueRepository(member.getEmail(), member.getAuthenticationToken()).joinMatchLeague("15", leagueId, teamId).blockingFirst();
        }
        signIn("counter@example.com");
        UpcomingMatchActivity match = openUpcoming("15");
        ProgressBar bar = row(leagues(match, 0), "Free League").findViewById(R.id.league_progress);
        // Expects a bar maximum of 500 with progress at the 150 who joined.
        assertEquals(500, bar.getMax());
        assertEquals(150, bar.getProgress());
    }

    @Test
    public void joinAPrivateLeagueByItsCode() {
        User user = signIn("private@example.com");
        saveTeam(user, "13", 5, 6);
        UpcomingMatchActivity match = openUpcoming("13");
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        View page = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        // The team picked on the player page is the one that joins.
        match.setCurrentFantasyTeamId(match.getAvailableFantasyTeams().get(0).getId());

        page.findViewById(R.id.join_private_league).performClick();
        android.app.AlertDialog wrong = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) wrong.findViewById(R.id.editText)).setText("nocode1");
        // An unknown code gives the league-not-found snackbar.
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> snackbarText(match) != null);
        assertEquals(string(R.string.league_not_found), snackbarText(match));

        // The real code is read from the store and entered in lower case; the join must still
        // succeed.
        String code = league("Friends Only", 13).get("code").asText();
        page.findViewById(R.id.join_private_league).performClick();
        android.app.AlertDialog right = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) right.findViewById(R.id.editText)).setText(code.toLowerCase());
        right.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> string(R.string.league_joined).equals(snackbarText(match)));
        // Once joined, the league is listed on page 1.
        settleUntil(() -> texts(leagues(match, 1)).contains("Friends Only"));
        assertTrue(texts(leagues(match, 1)).contains("Friends Only"));
    }

    @Test
    public void shareAndWinnersOfALeague() {
        signIn("share@example.com");
        UpcomingMatchActivity match = openUpcoming("13");
        View mini = row(leagues(match, 0), "Head to Head");
        mini.findViewById(R.id.winners).performClick();
        // The winners icon opens a dialog, and the test searches its decor view for the title
        // text.
        android.app.Dialog winners = ShadowDialog.getLatestDialog();
        assertTrue(texts(winners.getWindow().getDecorView()).contains("Winners"));

        mini.findViewById(R.id.drawable_share_league).performClick();
        // The share icon opens a popup window whose code must match the one in the store.
        View popup = windowWith(R.id.league_code);
        String code = league("Head to Head", 13).get("code").asText();
        assertEquals(code, ((TextView) popup.findViewById(R.id.league_code)).getText().toString());
        popup.findViewById(R.id.invite_friends).performClick();
        Intent chooser = shadowOf(match).getNextStartedActivity();
        // The invite button starts a chooser; the wrapped share intent's text must contain the
        // code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void aCreatedLeagueShowsAmongTheJoinedOnes() {
        User user = signIn("creator@example.com");
        saveTeam(user, "14", 1, 2);
        UpcomingMatchActivity match = openUpcoming("14");
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(3);
        settle();
        View form = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView();
        // The team to enter with is the one loaded after the page was made.
        assertEquals(1, ((android.widget.Spinner) form.findViewById(R.id.league_fantasy_team_spinner)).getAdapter().getCount());
        ((EditText) form.findViewById(R.id.invite_title)).setText("Weekend Cup");
        // Creating the league enters it with the one team. The pager then moves to page 1, where
        // the league is listed, and the store gives it one member.
        form.findViewById(R.id.fab_create_league).performClick();
        settleUntil(() -> texts(leagues(match, 1)).contains("Weekend Cup"));
        assertEquals(1, ((ViewPager) match.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(texts(leagues(match, 1)).contains("Weekend Cup"));
        assertEquals(1, league("Weekend Cup", 14).get("members").size());
    }

    @Test
    public void theSwitcherListsUpcomingMatches() {
        signIn("switch@example.com");
        UpcomingMatchActivity match = openUpcoming("13");
        match.findViewById(R.id.match_selector_toolbar).performClick();
        RecyclerView upcoming = match.findViewById(R.id.upcoming_matches);
        settleUntil(() -> upcoming.getAdapter() != null);
        upcoming.measure(0, 0);
        // Laid out so the row views exist to click.
        upcoming.layout(0, 0, 320, 400);
        // Three upcoming matches are listed, and clicking the second starts the screen for match
        // 14.
        assertEquals(3, upcoming.getAdapter().getItemCount());
        upcoming.getChildAt(1).performClick();
        assertEquals("14", shadowOf(match).getNextStartedActivity().getStringExtra("match_id"));
    }
}
