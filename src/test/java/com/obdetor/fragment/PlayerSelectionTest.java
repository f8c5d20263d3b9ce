/*
 * Opens UpcomingMatchActivity, moves its pager to the players page, and drives the squad list with
 * taps and popup menus. The tests cover the selection rules, saving, a new team from the spinner,
 * and the recent-performance and power-pack popups. They also cover what happens when the page is
 * removed or the backend stops. openPlayers must run first, because it sets match and page, which
 * every other helper reads. Each tap lays the list out again so that its rows exist as children.
 * Results are checked in the validation text, snackbars, popup windows and the backend's stored
 * teams and awards.
 */
package com.obdetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.data.entity.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Jobs 15 and 16: picking a team under the rules, saving it, and power packs. */
public class PlayerSelectionTest extends AppTest {
    /**
     * Set by openPlayers; page is the root view of the fragment at pager position 2.
     */
    private UpcomingMatchActivity match;
    private View page;

    private void openPlayers(String matchId) {
        match = openUpcoming(matchId);
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        page = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
        // The squad arrives after the page opens, so this waits until the adapter holds at least
        // one player.
        settleUntil(() -> players().getAdapter() != null && players().getAdapter().getCount() > 0);
    }

    private ListView players() {
        ListView list = page.findViewById(R.id.players_list);
        // Measuring and laying the list out at 320 by 3000 gives all sixteen rows room to exist as
        // children; without it getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 3000);
        return list;
    }

    /** Taps the squad's row at this position (the squad lists side 1's eight, then side 2's). */
    private void tap(int position) {
        ListView list = players();
        // The position is passed both as position and as id, and the row view comes from the list
        // just laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    /**
     * Tapping an already selected row opens its menu; the named item, such as "Gold player" or
     * "Deselect", is then picked from the popup.
     */
    private void role(int position, String item) {
        tap(position);
        pickFromPopup(item);
        settle();
    }

    /** A row picked from the team spinner, as its item-selected listener hears it. */
    private static void pickTeamRow(Spinner teams, int position) {
        // Calling the listener directly fires it even for the row already selected, which
        // setSelection on the same position would not.
        teams.getOnItemSelectedListener().onItemSelected(teams, null, position, position);
        settle();
    }

    private String validation() {
        return ((TextView) page.findViewById(R.id.validation_message)).getText().toString();
    }

    /** Six from side 1 and five from side 2, within the budget of 100. */
    private void pickEleven() {
        // Positions 0 to 5 are six of side 1's rows 0 to 7, and 8, 9, 10, 12 and 14 are five of
        // side 2's rows 8 to 15.
        for (int position : new int[]{0, 1, 2, 3, 4, 5, 8, 9, 10, 12, 14}) {
            tap(position);
        }
    }

    @Test
    public void aTeamPickedUnderTheRulesIsSavedAndComesBack() {
        User user = signIn("picker@example.com");
        openPlayers("13");
        tap(0);
        // After one pick, 11 - 1 = 10 players remain.
        assertEquals("Select 10 more players", validation());
        // Rows 0 to 7 take all eight from side 1, and rows 8, 9 and 10 then make eleven. Eight
        // from one side breaks the limit of 7.
        for (int position = 1; position < 8; position++) {
            tap(position);
        }
        tap(8);
        tap(9);
        tap(10);
        assertEquals("Maximum of only 7 players from a team", validation());
        // Deselecting row 7 leaves 10 players, 7 from side 1, so one more is needed.
        role(7, "Deselect");
        assertEquals("Select 1 more players", validation());
        // Row 12 makes eleven (7 + 4). Only the three roles are now missing, and save stays
        // disabled until they are given.
        tap(12);
        assertEquals("Tap on a player to choose Silver, Gold & Platinum player", validation());
        assertTrue(!((Button) page.findViewById(R.id.save_selection)).isEnabled());
        // Each role comes from a row's popup; once Gold, Silver and Platinum are all given, the
        // validation text clears.
        role(0, "Gold player");
        role(1, "Silver player");
        role(8, "Platinum player");
        assertEquals("", validation());
        assertTrue(((TextView) page.findViewById(R.id.player_count)).getText().toString().contains("11/11"));

        page.findViewById(R.id.save_selection).performClick();
        settleUntil(() -> string(R.string.save_selection_success).equals(snackbarText(match)));
        // A successful save sends the pager back to its first page.
        assertEquals(0, ((ViewPager) match.findViewById(R.id.pager)).getCurrentItem());
        JsonNode saved = backend.store().teamsOfUser(user.getId()).get(0);
        assertEquals(11, saved.get("selections").size());
        assertTrue(saved.get("selections").get(0).get("is_captain").asBoolean());

        // The next load shows the saved team selected.
        openPlayers("13");
        assertTrue(((TextView) page.findViewById(R.id.player_count)).getText().toString().contains("11/11"));
    }

    @Test
    public void onceTheMatchHasStartedTheTeamCannotChange() {
        signIn("asha@example.com");
        // Match 11 is the one shown live on the home tab. It has already started, so saving is
        // refused with a snackbar.
        openPlayers("11");
        role(0, "Silver player");
        page.findViewById(R.id.save_selection).performClick();
        // Waits for any snackbar at all, then checks that it carries the match-started text rather
        // than success.
        settleUntil(() -> snackbarText(match) != null);
        assertEquals(string(R.string.save_selection_match_started), snackbarText(match));
    }

    @Test
    public void anotherTeamFromTheSpinner() {
        User user = signIn("twoteams@example.com");
        openPlayers("13");
        Spinner teams = page.findViewById(R.id.fantasy_teams_spinner);
        // The spinner has three rows; the tests below use row 1 to create a new team ("Team 2")
        // and row 2 to open the power-pack list.
        assertEquals(3, teams.getCount());
        pickTeamRow(teams, 1);
        settleUntil(() -> windowWith(R.id.popup_text) != null);
        assertEquals(string(R.string.fantasy_team_created), ((TextView) windowWith(R.id.popup_text).findViewById(R.id.popup_text)).getText().toString());
        assertEquals(2, backend.store().teamsOfUser(user.getId()).size());
        assertEquals("Team 2", backend.store().teamsOfUser(user.getId()).get(1).get("name").asText());
    }

    @Test
    public void recentPerformanceOrNone() {
        signIn("perf@example.com");
        openPlayers("14");
        // The first tap selects row 0, and role then taps it again to open its menu and pick
        // Recent performance.
        tap(0);
        role(0, "Recent performance");
        settleUntil(() -> windowWith(R.id.performance_list) != null
                && ((RecyclerView) windowWith(R.id.performance_list).findViewById(R.id.performance_list)).getAdapter() != null);
        View popup = windowWith(R.id.performance_list);
        assertEquals("Arjun Sharma", ((TextView) popup.findViewById(R.id.player_name)).getText().toString());
        assertEquals(1, ((RecyclerView) popup.findViewById(R.id.performance_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPowerPackAwardRaisesTheLimitAndAPackCanBeBought() {
        User user = signIn("packs@example.com");
        openPlayers("13");
        Spinner teams = page.findViewById(R.id.fantasy_teams_spinner);
        pickTeamRow(teams, 2);
        settleUntil(() -> windowWith(R.id.power_pack_list) != null
                && ((RecyclerView) windowWith(R.id.power_pack_list).findViewById(R.id.power_pack_list)).getAdapter() != null);
        RecyclerView packs = windowWith(R.id.power_pack_list).findViewById(R.id.power_pack_list);
        // Laying the RecyclerView out at 320 by 2000 makes it bind rows, so getChildAt(0) and
        // getChildAt(1) below return cards.
        packs.measure(0, 0);
        packs.layout(0, 0, 320, 2000);
        assertTrue(texts(packs).contains("Double Gold"));
        // The welcome award is a Double Gold: used on the team, two gold players may be picked.
        packs.getChildAt(0).findViewById(R.id.use_power_pack).performClick();
        settleUntil(() -> string(R.string.power_pack_award_applied).equals(snackbarText(match)));
        pickEleven();
        // With Double Gold applied, rows 0 and 1 can both be made Gold. The first TextView in each
        // row shows the role.
        role(0, "Gold player");
        role(1, "Gold player");
        assertTrue(((TextView) ((android.widget.LinearLayout) players().getChildAt(1)).getChildAt(0)).getText().toString().contains("Gold"));
        assertTrue(((TextView) ((android.widget.LinearLayout) players().getChildAt(0)).getChildAt(0)).getText().toString().contains("Gold"));

        pickTeamRow(teams, 2);
        settleUntil(() -> windowWith(R.id.power_pack_list) != null
                && ((RecyclerView) windowWith(R.id.power_pack_list).findViewById(R.id.power_pack_list)).getAdapter() != null);
        RecyclerView again = windowWith(R.id.power_pack_list).findViewById(R.id.power_pack_list);
        again.measure(0, 0);
        again.layout(0, 0, 320, 2000);
        // Child 1 is bought. Afterwards the backend holds exactly one award for the user, with the
        // welcome award already used.
        again.getChildAt(1).findViewById(R.id.buy_power_pack).performClick();
        settleUntil(() -> string(R.string.power_pack_award_bought).equals(snackbarText(match)));
        assertEquals(1, backend.store().awardsOf(user.getId()).size());
    }

    @Test
    public void answersAfterThePageIsLeftAreDropped() {
        User user = signIn("leaver@example.com");
        openPlayers("13");
        Spinner teams = page.findViewById(R.id.fantasy_teams_spinner);
        // A save and a new-team request are both started and left unanswered before the page is
        // removed.
        page.findViewById(R.id.save_selection).performClick();
        teams.getOnItemSelectedListener().onItemSelected(teams, null, 1, 1);
        // The page goes before the save and the new team are answered; an answer that crashed
        // would reach the main thread's uncaught-exception handler, as on a device.
        Fragment players = match.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        // commitNow removes the players fragment at once, before settle lets the pending answers
        // arrive.
        match.getSupportFragmentManager().beginTransaction().remove(players).commitNow();
        Thread.UncaughtExceptionHandler crashHandler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // The handler is swapped only around settle and restored in finally, so later tests are
        // unaffected even if settle throws.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        }
        // Comparing against an empty list puts any caught crash into the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // The new team is still created on the backend even though its answer reached no page.
        assertEquals(2, backend.store().teamsOfUser(user.getId()).size());
    }

    @Test
    public void popupsSayWhenTheBackendCannotBeReached() {
        signIn("offline@example.com");
        openPlayers("13");
        tap(0);
        // The backend stops only after the squad has loaded, so just the later popup requests
        // fail.
        backend.stop();
        role(0, "Recent performance");
        settleUntil(() -> snackbarText(match) != null);
        // The performance popup never opens, and the snackbar shows the no-connection text
        // instead.
        assertNull(windowWith(R.id.performance_list));
        assertEquals(string(R.string.no_internet_connection), snackbarText(match));

        pickTeamRow((Spinner) page.findViewById(R.id.fantasy_teams_spinner), 2);
        settle();
        // The power-pack popup likewise stays closed while the backend is down.
        assertNull(windowWith(R.id.power_pack_list));
    }
}
