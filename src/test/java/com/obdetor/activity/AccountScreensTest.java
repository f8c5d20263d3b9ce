/*
 * Robolectric tests of the account screens, run against the local backend that AppTest starts for
 * each test. Each test signs in when needed, opens a screen through the home drawer or builds it
 * directly, and then drives its fields and buttons. It checks what the person sees (snackbars,
 * toasts, field states, started intents) and, where data is saved, the rows in the backend's
 * store.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.SignInActivity;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.api.Urls;
import com.obdetor.data.entity.User;
import com.obdetor.fragment.PreferencesFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 19, 20 and 24 to 27: referral, profile, preferences, rules, contact us and get pro. */
public class AccountScreensTest extends AppTest {

    /**
     * Fires a drawer menu item's action as if it were tapped, without opening the drawer. The
     * screen it starts is then picked up with startNext.
     */
    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void theReferralLinkIsCopiedAndShared() {
        // Signing in before startHome lets the home screen see a signed-in user.
        User user = signIn("ref@example.com");
        HomeActivity home = startHome();
        drawer(home, R.id.menu_referral);
        ReferralActivity referral = startNext(home, ReferralActivity.class);
        // The expected link ends with the signed-in user's id.
        String link = "https://go.app.example/join?u=" + user.getId();
        assertEquals(link, ((EditText) referral.findViewById(R.id.referral_url)).getText().toString());
        referral.findViewById(R.id.copy_to_clipboard).performClick();
        settle();
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.url_copied), snackbarText(referral));
        referral.findViewById(R.id.invite_friends).performClick();
        // The share goes through a chooser, so the actual share intent is carried in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is expected to use "ref", the part of the account before the @, together
        // with the link.
        assertEquals(string(R.string.referral_friends_share, "ref", link), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theProfileIsLoadedLockedWhereKnownAndSaved() {
        User user = signIn("kyc@example.com");
        HomeActivity home = startHome();
        drawer(home, R.id.menu_account);
        UserProfileActivity profile = startNext(home, UserProfileActivity.class);
        // A disabled email field marks a finished load that locked the email because it is already
        // known. The PAN number is still unknown, so its field stays editable.
        settleUntil(() -> !((EditText) profile.findViewById(R.id.email_value)).isEnabled());
        assertEquals("kyc@example.com", ((EditText) profile.findViewById(R.id.email_value)).getText().toString());
        assertTrue(profile.findViewById(R.id.pan_value).isEnabled());
        ((EditText) profile.findViewById(R.id.pan_value)).setText("ABCDE1234F");
        ((EditText) profile.findViewById(R.id.bank_address_value)).setText("1 Main Street");
        ((EditText) profile.findViewById(R.id.bank_branch_code_value)).setText("BANK0000001");
        profile.findViewById(R.id.profile_update_button).performClick();
        // Waits for the success snackbar before reading the store, since the save reaches the
        // backend asynchronously.
        settleUntil(() -> string(R.string.save_profile_success).equals(snackbarText(profile)));
        assertEquals("ABCDE1234F", backend.store().user(user.getId()).get("tax_number").asText());
        assertEquals("1 Main Street", backend.store().user(user.getId()).get("bank_address").asText());
    }

    @Test
    public void theProfileSaysWhenItCannotLoadOrSave() {
        signIn("offline@example.com");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settleUntil(() -> !((EditText) profile.findViewById(R.id.email_value)).isEnabled());
        // Stopping the backend after the load makes the save fail, which shows
        // save_profile_failure.
        backend.stop();
        profile.findViewById(R.id.profile_update_button).performClick();
        settleUntil(() -> string(R.string.save_profile_failure).equals(snackbarText(profile)));
        // Nothing was saved: the mobile number can still be given.
        assertTrue(profile.findViewById(R.id.mobile_value).isEnabled());

        // With the backend still stopped, a fresh screen's load fails with a connection error.
        // That hides the loading panel and shows no_internet_connection, the message
        // FailureHandler gives for an IOException.
        UserProfileActivity unreachable = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settleUntil(() -> snackbarText(unreachable) != null);
        assertEquals(View.GONE, unreachable.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals(string(R.string.no_internet_connection), snackbarText(unreachable));
    }

    @Test
    public void aNewMobileNumberIsVerifiedFirst() {
        User user = signIn("mobile@example.com");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settleUntil(() -> !((EditText) profile.findViewById(R.id.email_value)).isEnabled());
        ((EditText) profile.findViewById(R.id.mobile_value)).setText("+919876543210");
        profile.findViewById(R.id.profile_update_button).performClick();
        // A changed mobile number makes the save start a sign-in for a result instead of saving
        // straight away.
        Intent signInIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, new Intent(signInIntent)).setup().get();
        // The form's first child holds the number to verify, and its second child is the button
        // that completes the sign-in.
        LinearLayout form = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The number typed is the one the phone sign-in offers.
        assertEquals("+919876543210", ((EditText) form.getChildAt(0)).getText().toString());
        ((Button) form.getChildAt(1)).performClick();
        // Hands the sign-in screen's result back to the profile, as the system would when that
        // screen finishes.
        shadowOf(profile).receiveResult(signInIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settleUntil(() -> backend.store().user(user.getId()).hasNonNull("mobile"));
        assertEquals("+919876543210", backend.store().user(user.getId()).get("mobile").asText());
    }

    @Test
    public void thePanDocumentIsCroppedAndUploaded() throws Exception {
        User user = signIn("pan@example.com");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settle();
        profile.findViewById(R.id.upload_pan_document).performClick();
        // Tapping upload starts the cropper for a result. The test builds the cropper from that
        // intent.
        Intent cropIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, new Intent(cropIntent)).setup().get();
        // Writes a 400x250 PNG into the cache directory to serve as the picked photo.
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pan.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper itself asks for an image for a result, and that request is answered with the
        // file's URI.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(card)));
        // Forwards the cropper's result to the profile, which then uploads the document.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settleUntil(() -> backend.store().user(user.getId()).hasNonNull("tax_document_file_name"));
        // The extra settle lets the success toast be posted after the store has been updated.
        settle();
        assertEquals("Awesome, your PAN Card is successfully uploaded.", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.findViewById(R.id.upload_pan_document).isEnabled());
    }

    @Test
    public void preferencesRulesAndGetPro() {
        HomeActivity home = startHome();
        drawer(home, R.id.menu_preferences);
        PreferencesActivity preferences = startNext(home, PreferencesActivity.class);
        // The preferences fragment sits directly in the activity's content view.
        PreferencesFragment fragment = (PreferencesFragment) preferences.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference notifications = (SwitchPreference) fragment.findPreference(string(R.string.pref_show_notifications));
        assertTrue(notifications.isChecked());
        notifications.setChecked(false);
        // Reading with a default of true means the assert passes only if unchecking actually wrote
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(preferences).getBoolean(string(R.string.pref_show_notifications), true));

        drawer(home, R.id.menu_rules);
        WebViewActivity rules = startNext(home, WebViewActivity.class);
        // The rules screen is a WebView, so the check is on the URL it loaded last.
        assertEquals(Urls.rulesUrl(), shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Rules and FAQ", rules.getTitle().toString());

        drawer(home, R.id.menu_get_pro);
        // Get pro starts no in-app screen and opens the app's share URL with ACTION_VIEW.
        Intent pro = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals(Urls.appShareUrl(), pro.getDataString());
    }

    @Test
    public void contactUsSendsTheMessageWhenSignedIn() {
        HomeActivity signedOut = startHome();
        drawer(signedOut, R.id.menu_contact_us);
        // Signed out, contact us starts the sign-in action for a result instead of the contact
        // screen.
        assertEquals(SignInActivity.ACTION, shadowOf(signedOut).getNextStartedActivityForResult().intent.getAction());

        User user = signIn("talk@example.com");
        // A new home screen is built after sign-in so that it sees the signed-in user.
        HomeActivity home = startHome();
        drawer(home, R.id.menu_contact_us);
        ContactUsActivity contact = startNext(home, ContactUsActivity.class);
        ((EditText) contact.findViewById(R.id.feedback_content)).setText("Please add more leagues.");
        contact.findViewById(R.id.send_feedback).performClick();
        // Waits until exactly one feedback is stored, then checks its content and that it is tied
        // to the user.
        settleUntil(() -> backend.store().feedbacks.size() == 1);
        assertEquals("Please add more leagues.", backend.store().feedbacks.get(0).get("body").get("content").asText());
        assertEquals(user.getId().longValue(), backend.store().feedbacks.get(0).get("user_id").asLong());
        // Settling again gives the feedback_sent snackbar time to appear.
        settle();
        assertEquals(string(R.string.feedback_sent), snackbarText(contact));
    }
}
