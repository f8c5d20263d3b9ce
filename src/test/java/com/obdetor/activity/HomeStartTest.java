/*
 * Covers what the home screen does at start: its tabs and signed-out drawer, the one-time
 * onboarding, the leaderboard tab, and the links it accepts. Start-up state is set in the default
 * SharedPreferences or in the launching intent before the activity is built. Results are read from
 * the intents it starts, the preferences it writes, toasts and the view tree. Match links are
 * followed two hops, from home to MatchSplashActivity and from the splash to its next screen,
 * through startNext.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.navigation.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 1, 2, 11 and 12: the start, onboarding, the Leaderboard tab and a match deep link. */
public class HomeStartTest extends AppTest {

    @Test
    public void theAppStartsWithItsTabsAndTheSignedOutDrawer() {
        HomeActivity home = startHome();
        List<String> shown = texts(home);
        assertTrue(shown.contains("Matches"));
        assertTrue(shown.contains("Leaderboard"));
        // With nobody signed in the drawer shows the sign-in item, and a plain start opens no
        // other screen.
        assertTrue(((android.support.design.widget.NavigationView) home.findViewById(R.id.nvView)).getMenu().findItem(R.id.menu_sign_in).isVisible());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onboardingShowsOnTheFirstStartOnly() throws Exception {
        // firstStart set to true must make the home screen start OnboardingActivity; commit writes
        // it synchronously, so the build below already sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstStart", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        OnboardingActivity intro = startNext(home, OnboardingActivity.class);
        assertTrue(texts(intro).contains("Welcome to ObdeTor"));
        // The free version has two slides: the first button is NEXT, then DONE.
        List<String> shown = texts(intro);
        assertTrue(shown.contains("SKIP"));
        assertTrue(shown.contains("NEXT"));
        texts(intro);
        android.widget.Button skip = null;
        // SKIP is found among the decor view's touchable views by its button text, not by id.
        for (View view : intro.getWindow().getDecorView().getTouchables()) {
            if (view instanceof android.widget.Button && "SKIP".equals(((TextView) view).getText().toString())) {
                skip = (android.widget.Button) view;
            }
        }
        skip.performClick();
        assertTrue(intro.isFinishing());

        // A second home start must open nothing, which shows that skipping the intro left
        // firstStart no longer true.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void theLeaderboardTabMarksTheOwnRowAndSwitchesPeriods() {
        signIn("ravi@example.com");
        HomeActivity home = startHome();
        TableLayout table = home.findViewById(R.id.leaderboard_table);
        // The table fills once the leaderboard loads; three rows are expected, with the signed-in
        // user at index 2, the name in cell 2 and the row shaded obdetor_blue.
        settleUntil(() -> table.getChildCount() > 1);
        assertEquals(3, table.getChildCount());
        TableRow ravi = (TableRow) table.getChildAt(2);
        assertEquals("Ravi Kumar", ((TextView) ravi.getChildAt(2)).getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.obdetor_blue), ((ColorDrawable) ravi.getBackground()).getColor());

        // The week's leader has a trophy; it tells the prize.
        ((TableRow) table.getChildAt(1)).getChildAt(0).performClick();
        // The trophy cell of row 1 opens a popup window, found by its popup_text view.
        View prize = windowWith(R.id.popup_text);
        assertEquals("The week's winner takes 100 bonus credits.", ((TextView) prize.findViewById(R.id.popup_text)).getText().toString());

        ToggleButton allTime = home.findViewById(R.id.alltime_leadberboard);
        // Switching to all-time checks that toggle, unchecks the weekly one, and still shows three
        // rows.
        allTime.performClick();
        assertTrue(allTime.isChecked());
        assertEquals(false, ((ToggleButton) home.findViewById(R.id.week_leaderboard)).isChecked());
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void aReferralLinkKeepsTheReferrerForTheSignIn() {
        // The u query parameter, 7 here, must be stored as the int preference referredBy for a
        // later sign-in; the wait ends once that key exists.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.app.example/join?u=7"));
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        settleUntil(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("referredBy"));
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("referredBy", -1));
    }

    @Test
    public void aMatchLinkOpensTheMatchThroughTheSplash() {
        signIn("link@example.com");
        // A link with open=match and match_id=14 makes home finish and start MatchSplashActivity.
        // The splash then opens UpcomingMatchActivity with match_id "14" as a string extra and
        // finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.sportsapp.example/l?open=match&match_id=14"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        settleUntil(home::isFinishing);
        assertTrue(home.isFinishing());
        MatchSplashActivity splash = startNext(home, MatchSplashActivity.class);
        settleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpcomingMatchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("14", opened.getStringExtra("match_id"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aMatchThatCannotLoadGoesBackHome() {
        signIn("link@example.com");
        HomeActivity home = startHome();
        // Match 999 cannot be loaded, so the splash returns to HomeActivity, shows the generic
        // error toast and finishes.
        new Navigator().navigateToSplashMatchActivity(home, "999");
        MatchSplashActivity splash = startNext(home, MatchSplashActivity.class);
        settleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(string(R.string.generic_error_message), ShadowToast.getTextOfLatestToast());
    }
}
