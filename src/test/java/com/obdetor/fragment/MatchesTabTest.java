/*
 * Drives HomeActivity against the test backend's stored matches and checks the Matches tab. It
 * covers the score cards in the live, upcoming and concluded containers, the saved category
 * choice, and which screen a tapped card opens. It also checks that late upcoming matches fold
 * behind a "more" link and that pull-to-refresh works. Each test starts the home screen, waits
 * with settleUntil for known text to appear, then inspects views found by id or tag. Tests change
 * backend.store() matches before or between loads to control what the app fetches. The helpers
 * here find a container, pick or count its visible cards, and click a category by its tag.
 */
package com.obdetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.firebase.ui.auth.SignInActivity;
import com.obdetor.ApplicationStore;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.activity.HomeActivity;
import com.obdetor.activity.OngoingMatchActivity;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.repository.MatchCacheRepository;
import com.obdetor.utils.MatchListType;

import org.junit.Test;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

/** The Matches tab. */
public class MatchesTabTest extends AppTest {

    private static ViewGroup container(HomeActivity home, int id) {
        return home.findViewById(id);
    }

    /**
     * Returns the first child whose visibility is VISIBLE, skipping hidden cards such as those
     * folded behind the more link; it fails the test with an AssertionError when no child is
     * visible.
     */
    private static View firstCard(HomeActivity home, int containerId) {
        ViewGroup container = container(home, containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no visible card");
    }

    /**
     * Only the upcoming container is counted and hidden cards add zero, so the count before and
     * after the link click differs by exactly the number of cards revealed.
     */
    private static int visibleCards(HomeActivity home) {
        ViewGroup container = container(home, R.id.upcoming_matches_fragment_container);
        int visible = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            visible += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    /**
     * Category buttons are found by their tag, which holds the category name, for example
     * "International".
     */
    private static void chooseCategory(HomeActivity home, String category) {
        home.findViewById(R.id.match_categories_container).findViewWithTag(category).performClick();
    }

    @Test
    public void cardsShowScoresAndTheChosenCategoryIsKept() {
        HomeActivity home = startHome();
        // Waiting for the live score text means the match list has loaded before any assertion
        // reads it.
        settleUntil(() -> texts(home).contains("172/5 (20.0)"));
        List<String> shown = texts(container(home, R.id.live_matches_fragment_container));
        assertTrue(shown.containsAll(java.util.Arrays.asList("India", "172/5 (20.0)", "Australia", "88/3 (10.2)")));
        // The default category, Popular, leaves out the England matches.
        assertFalse(texts(home).contains("England"));

        // Choosing International must both filter the cards and store the choice in
        // ApplicationStore, which the second startHome reads back.
        chooseCategory(home, "International");
        assertTrue(texts(container(home, R.id.concluded_matches_fragment_container)).contains("England"));
        assertFalse(texts(home).contains("Mumbai Mavericks"));
        assertEquals("International", ApplicationStore.getDefaultMatchesCategory());

        // A fresh HomeActivity starts on the stored category, so the International-only view must
        // come back without choosing it again.
        HomeActivity again = startHome();
        settleUntil(() -> texts(again).contains("England"));
        assertFalse(texts(again).contains("Mumbai Mavericks"));
        // Every match is cached by its list.
        assertEquals(3, new MatchCacheRepository().getMatchesOfType(MatchListType.UPCOMING.name()).size());
    }

    @Test
    public void aCardOpensTheMatchWhenSignedInAndSignInOtherwise() {
        HomeActivity signedOut = startHome();
        settleUntil(() -> texts(signedOut).contains("172/5 (20.0)"));
        // Signed out, tapping a card starts the sign-in screen for a result instead of opening the
        // match.
        firstCard(signedOut, R.id.live_matches_fragment_container).performClick();
        assertEquals(SignInActivity.ACTION, shadowOf(signedOut).getNextStartedActivityForResult().intent.getAction());

        signIn("cards@example.com");
        HomeActivity home = startHome();
        settleUntil(() -> texts(home).contains("172/5 (20.0)"));
        firstCard(home, R.id.live_matches_fragment_container).performClick();
        // Ids come from the backend's stored matches: the first live card is match 11, and the
        // first upcoming card is match 13.
        Intent ongoing = shadowOf(home).getNextStartedActivity();
        assertEquals(OngoingMatchActivity.class.getName(), ongoing.getComponent().getClassName());
        assertEquals("11", ongoing.getStringExtra("match_id"));
        firstCard(home, R.id.upcoming_matches_fragment_container).performClick();
        Intent upcoming = shadowOf(home).getNextStartedActivity();
        assertEquals(UpcomingMatchActivity.class.getName(), upcoming.getComponent().getClassName());
        assertEquals("13", upcoming.getStringExtra("match_id"));
    }

    @Test
    public void pastSixUpcomingCardsTheRestWaitBehindTheLink() {
        // Five copies of the stored match at index 3 get ids 60 to 64 and start 50 to 54 hours
        // from now, all past the 48-hour cutoff described below.
        for (int i = 0; i < 5; i++) {
            ObjectNode extra = backend.store().matches.get(3).deepCopy();
            extra.put("id", 60 + i);
            extra.put("starts_at", Instant.now().plus(Duration.ofHours(50 + i)).toString());
            backend.store().matches.add(extra);
        }
        HomeActivity home = startHome();
        TextView link = home.findViewById(R.id.more_matches_link);
        settleUntil(() -> link.getText().toString().contains("MORE"));
        // Seven upcoming in the category: those starting after 48 hours wait behind the link.
        assertEquals(View.VISIBLE, link.getVisibility());
        // The count of 5 is exactly the five added matches, so the remaining two upcoming cards
        // are shown directly.
        assertEquals("\u2193 5 MORE MATCHES", link.getText().toString());
        int before = visibleCards(home);
        link.performClick();
        // One click reveals every hidden card and removes the link, so the visible count rises by
        // exactly 5.
        assertEquals(View.GONE, link.getVisibility());
        assertEquals(before + 5, visibleCards(home));
    }

    @Test
    public void pullToRefreshShowsTheNewScore() throws Exception {
        HomeActivity home = startHome();
        settleUntil(() -> texts(home).contains("88/3 (10.2)"));
        // Innings index 1 of the first stored match is the one showing "88/3 (10.2)". Setting runs
        // 120, wickets 4 and overs "14.0" makes the next fetch render "120/4 (14.0)".
        ObjectNode chase = (ObjectNode) backend.store().matches.get(0).get("innings").get(1);
        chase.put("runs", 120).put("wickets", 4).put("overs_played", "14.0");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        pull(swipe);
        settleUntil(() -> texts(home).contains("120/4 (14.0)"));
        assertTrue(texts(home).contains("120/4 (14.0)"));
        // The refresh must also end with the spinner stopped, not only with new text.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aRefreshBringsBackTheHeadingAndStopsTheReplacedCountdowns() {
        ObjectNode live = (ObjectNode) backend.store().matches.get(0);
        // Marking stored match 0 concluded before the first load makes the live heading show the
        // no-live-matches text.
        live.put("state", "concluded");
        HomeActivity home = startHome();
        TextView heading = home.findViewById(R.id.live_matches_label);
        assertEquals(string(R.string.no_live_matches), heading.getText().toString());
        // Keeps the first upcoming card's status view. The refresh replaces this card, so this old
        // view's countdown must stop.
        TextView countdown = firstCard(home, R.id.upcoming_matches_fragment_container).findViewById(R.id.match_status);
        assertTrue(countdown.getText().toString().startsWith("Match starts in"));

        live.put("state", "live");
        pull(home.findViewById(R.id.swipe_container));
        settleUntil(() -> string(R.string.live).equals(heading.getText().toString()));
        assertEquals(string(R.string.live), heading.getText().toString());
        // The text is read, 2000 ms pass, and it is read again; if the old card's countdown were
        // still running, the two readings would differ.
        String replaced = countdown.getText().toString();
        idle(2000);
        assertEquals(replaced, countdown.getText().toString());
    }
}
