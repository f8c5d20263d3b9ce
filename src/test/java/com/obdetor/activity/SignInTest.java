/*
 * Drives sign-in and sign-out through the home screen's navigation drawer. signInThroughScreen
 * follows the drawer's sign-in item to the sign-in screen started for a result, types the account
 * and clicks the provider's button. It then hands that screen's result back to home itself. Tests
 * poll UserRepository until it reports a signed-in user, then check the drawer's groups, the
 * header, the stored user, and in the fake backend the device registration and the referrer. The
 * cancel and failure cases check the snackbar and that nobody ends up signed in.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.repository.UserRepository;
import com.obdetor.usecase.LoginUseCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 3 and 4: sign in with each provider, cancel and fail; sign out. */
public class SignInTest extends AppTest {

    /**
     * The drawer's menu; its sign-in, sign-out and credits groups change visibility with the
     * sign-in state.
     */
    private static Menu drawer(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nvView)).getMenu();
    }

    static View header(HomeActivity home) {
        NavigationView navigation = home.findViewById(R.id.nvView);
        // Returns null until the drawer has a header view, so callers can poll for it.
        return navigation.getHeaderCount() == 0 ? null : navigation.getHeaderView(0);
    }

    /** Drawer "sign in" -> the sign-in screen -> the provider picked -> the result handed back. */
    private static void signInThroughScreen(HomeActivity home, String account, String provider) {
        drawer(home).performIdentifierAction(R.id.menu_sign_in, 0);
        // The drawer item starts the sign-in screen for a result. Its intent is read back so the
        // result can be delivered against that same request.
        Intent signInIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.ACTION, signInIntent.getAction());
        // Built from a copy, so the screen gets its own intent object while the original still
        // names the request in receiveResult.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, new Intent(signInIntent)).setup().get();
        // The form is the content view's first child: an EditText for the account at index 0, then
        // one button per provider.
        LinearLayout form = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account);
        for (int i = 1; i < form.getChildCount(); i++) {
            Button button = (Button) form.getChildAt(i);
            // Clicks each button whose label ends with the provider, for example "google.com" or
            // "phone".
            if (button.getText().toString().endsWith(provider)) {
                button.performClick();
            }
        }
        // Delivers the screen's result code and data to home as the answer to the original
        // request.
        shadowOf(home).receiveResult(signInIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void googleSignInStoresTheUserAndShowsTheSignedInDrawer() {
        HomeActivity home = startHome();
        assertTrue(drawer(home).findItem(R.id.group_sign_in).isVisible());
        assertFalse(drawer(home).findItem(R.id.group_sign_out).isVisible());

        signInThroughScreen(home, "mira@example.com", "google.com");
        settleUntil(() -> new UserRepository().signedIn());

        assertEquals("mira@example.com", new UserRepository().getUserModel().getEmail());
        assertFalse(drawer(home).findItem(R.id.group_sign_in).isVisible());
        assertTrue(drawer(home).findItem(R.id.group_sign_out).isVisible());
        assertTrue(drawer(home).findItem(R.id.group_credits).isVisible());
        settleUntil(() -> header(home) != null);
        // Expects the header name to be the account's text before the @.
        assertEquals("mira", ((TextView) header(home).findViewById(R.id.user_name)).getText().toString());
        // The device goes to the backend four seconds after the reload.
        idle(4100);
        // Polls the store's device list until the registration arrives.
        settleUntil(() -> backend.store().devices.size() > 0);
        assertTrue(backend.store().devices.size() > 0);
    }

    @Test
    public void facebookSignInAndSignOut() {
        HomeActivity home = startHome();
        signInThroughScreen(home, "leo@example.com", "facebook.com");
        settleUntil(() -> new UserRepository().signedIn());
        assertEquals("leo@example.com", new UserRepository().getUserModel().getEmail());

        drawer(home).performIdentifierAction(R.id.menu_sign_out, 0);
        settle();
        assertFalse(new UserRepository().signedIn());
        assertTrue(drawer(home).findItem(R.id.group_sign_in).isVisible());
        assertFalse(drawer(home).findItem(R.id.group_sign_out).isVisible());
    }

    @Test
    public void phoneSignInAsksForTheNameFirst() {
        HomeActivity home = startHome();
        signInThroughScreen(home, "+919811122233", "phone");
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Typed on a keyboard, key by key.
        EditText name = nameDialog.findViewById(R.id.editText);
        // The typed name has a space at each end; the assertion below expects the stored name
        // trimmed.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(" Tara Singh ".toCharArray())) {
            name.dispatchKeyEvent(key);
        }
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> new UserRepository().signedIn());
        assertEquals("Tara Singh", new UserRepository().getUserModel().getName());
    }

    @Test
    public void theStoredReferrerGoesWithTheSignIn() {
        // The referrer id is put in the default preferences before home starts, and the new user's
        // backend record must carry it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt(LoginUseCase.REFERRED_BY, 1).commit();
        HomeActivity home = startHome();
        signInThroughScreen(home, "newbie@example.com", "google.com");
        settleUntil(() -> new UserRepository().signedIn());
        long id = new UserRepository().getUserModel().getId();
        assertEquals(1, backend.store().user(id).get("referred_by").asLong());
    }

    @Test
    public void aCancelledSignInShowsWhy() {
        HomeActivity home = startHome();
        drawer(home).performIdentifierAction(R.id.menu_sign_in, 0);
        Intent signInIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // A cancelled result with no data is handed back without opening the sign-in screen at
        // all.
        shadowOf(home).receiveResult(signInIntent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(string(R.string.sign_in_cancelled), snackbarText(home));
        assertFalse(new UserRepository().signedIn());
    }

    @Test
    public void aBackendFailureShowsTheGenericError() {
        HomeActivity home = startHome();
        // With the backend stopped, the sign-in screen still returns its result, but the app stays
        // signed out and shows the generic error.
        backend.stop();
        signInThroughScreen(home, "mira@example.com", "google.com");
        settle();
        assertEquals(string(R.string.generic_error_message), snackbarText(home));
        assertFalse(new UserRepository().signedIn());
    }
}
