/*
 * Drives the credit-buying, redeem and app-update screens through Robolectric against the backend
 * that AppTest exposes as backend. It checks both what the screens show and what the backend store
 * records. Each test signs a seeded user in, opens a screen the way the app does, acts on its
 * views or dialogs, then waits with settleUntil before asserting. The redeem tests share three
 * helpers: openRedeem waits for the three options, tapOption lays the list out and clicks a row,
 * and confirm accepts the confirmation and waits for whichever outcome follows. The update test
 * passes the offer's intent to three DownloadManagerActivity instances that share one shadowed
 * DownloadManager.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.data.entity.User;
import com.obdetor.navigation.Navigator;
import com.obdetor.utils.DownloadManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


/** Jobs 21 to 23: buy credits, redeem and the app update, reached as the app reaches them. */
public class CreditsAndUpdateTest extends AppTest {

    @Test
    public void buyCreditsOpensThePaymentPageForTheAmount() {
        User user = signIn("buyer@example.com");
        HomeActivity home = startHome();
        new Navigator().navigateToPaymentActivity(home);
        PaymentActivity payment = startNext(home, PaymentActivity.class);
        // The profile lacks a mobile number: the screen offers the profile first.
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog missing = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(missing.getWindow().getDecorView()).contains(string(R.string.payment_profile_missing)));
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the offer must start UserProfileActivity; the same payment activity is then
        // reused, so its views still drive the amount checks below.
        assertEquals(UserProfileActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        // Picking the 25 button and then Paytm yields a VIEW intent on base_url plus
        // payments/new_paytm with the signed-in user's id and amount=25, so a user with id 5 gets
        // ...?user_id=5&amount=25.
        payment.findViewById(R.id.payment_25).performClick();
        settle();
        payment.findViewById(R.id.payment_paytm).performClick();
        settle();
        Intent page = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(string(R.string.base_url) + "payments/new_paytm?user_id=" + user.getId() + "&amount=25", page.getDataString());

        ((EditText) payment.findViewById(R.id.payment_amount)).setText("abc");
        // A non-numeric custom amount such as "abc" is rejected on the debit-card path with the
        // invalid_payment_amount snackbar.
        payment.findViewById(R.id.payment_debit_card).performClick();
        settle();
        assertEquals(string(R.string.invalid_payment_amount), snackbarText(payment));
    }

    /**
     * Waits until the adapter holds exactly three options, because the tests address them by
     * positions 0, 1 and 2; with fewer rows tapOption would click a missing child.
     */
    private RedeemActivity openRedeem() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        settleUntil(() -> ((ListView) redeem.findViewById(R.id.redeem_list)).getAdapter().getCount() == 3);
        return redeem;
    }

    /**
     * performItemClick needs a real child view, and a ListView creates children only after measure
     * and layout; the 1000-pixel height leaves room for all three rows.
     */
    private static void tapOption(RedeemActivity redeem, int position) {
        ListView list = redeem.findViewById(R.id.redeem_list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Settles first so the confirmation dialog exists, then accepts it. It waits until a snackbar
     * appears or a newer dialog replaces the confirmation, which covers a success or error
     * snackbar and the profile offer alike.
     */
    private static void confirm(RedeemActivity redeem) {
        settle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> snackbarText(redeem) != null || ShadowDialog.getLatestDialog() != confirm);
    }

    @Test
    public void redeemChecksCreditsAndTheProfile() {
        signIn("asha@example.com");
        RedeemActivity redeem = openRedeem();
        // A flexible option asks for the amount, then confirms it.
        tapOption(redeem, 0);
        AlertDialog amount = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.editText)).setText(" 30 ");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The amount was typed as " 30 " with spaces, yet the confirmation must read 30, so
        // surrounding spaces are accepted.
        assertEquals(string(R.string.redeem_confirm, 30), shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(redeem);
        assertEquals(string(R.string.redeem_message_success), snackbarText(redeem));
        // The first redeem in the backend store records 30 credits, the parsed amount.
        assertEquals(30, backend.store().redeems.get(0).get("credits").asInt());

        // 10 winning credits are left: Paytm 100 is short. A fixed option sends no amount.
        tapOption(redeem, 1);
        assertNull(redeem.credits);
        confirm(redeem);
        settleUntil(() -> string(R.string.redeem_message_error_no_credits).equals(snackbarText(redeem)));
        // The store still holds only the 30-credit redeem, so the refused request left no record.
        assertEquals(1, backend.store().redeems.size());
        assertEquals(string(R.string.redeem_message_error_no_credits), snackbarText(redeem));

        // An amount that is no whole number is asked for again.
        tapOption(redeem, 0);
        amount = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.editText)).setText("2,5");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> string(R.string.redeem_amount_invalid).equals(snackbarText(redeem)));
        assertEquals(string(R.string.redeem_amount_invalid), snackbarText(redeem));
    }

    @Test
    public void redeemSaysWhenTheBackendCannotBeReached() {
        signIn("asha@example.com");
        RedeemActivity redeem = openRedeem();
        // The backend is stopped only after openRedeem has loaded the options, so the list is
        // present and only the redeem request fails, which must surface as redeem_error_generic.
        backend.stop();
        tapOption(redeem, 1);
        confirm(redeem);
        settleUntil(() -> string(R.string.redeem_error_generic).equals(snackbarText(redeem)));
        assertEquals(string(R.string.redeem_error_generic), snackbarText(redeem));
    }

    @Test
    public void redeemWithoutKycOffersTheProfile() {
        User user = signIn("nokyc@example.com");
        // Raising the user's winning credits to 200 keeps a credit shortage from being the
        // outcome, so the dialog that follows must be the profile offer.
        backend.store().user(user.getId()).put("winning_credits", 200);
        RedeemActivity redeem = openRedeem();
        tapOption(redeem, 2);
        confirm(redeem);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer is a framework AlertDialog whose message begins "Complete your profile";
        // accepting it must start UserProfileActivity from the redeem screen.
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("Complete your profile"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdateIsOfferedDownloadedAndInstalled() {
        signIn("update@example.com");
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.menu_check_updates, 0);
        // The drawer's check-updates item leads to a support-library offer dialog, which the wait
        // recognises by its type.
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The offer's texts must name the version the backend serves, and the later asserts expect
        // the same string in the APK path.
        assertTrue(texts(offer.getWindow().getDecorView()).toString().contains("2018.40"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the offer starts an activity whose intent carries the APK address in the "url"
        // extra; each DownloadManagerActivity below is built from a copy of that intent.
        Intent downloadIntent = shadowOf(home).getNextStartedActivity();
        assertTrue(downloadIntent.getStringExtra("url").endsWith("/downloads/app-2018.40.apk"));

        // Without the permission it asks; denied, it shows where to download by hand.
        DownloadManagerActivity denied = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent(downloadIntent)).setup().get();
        // A grant result of -1 is PackageManager.PERMISSION_DENIED; the screen then shows the APK
        // URL in download_text instead of downloading.
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(((TextView) denied.findViewById(R.id.download_text)).getText().toString().contains("/downloads/app-2018.40.apk"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Download folder lies inside the external storage.
        java.nio.file.Path storage = RuntimeEnvironment.getApplication().getCacheDir().toPath().resolve("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        DownloadManagerActivity download = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent(downloadIntent)).setup().get();
        // With the permission granted and external storage under the cache directory, a fresh
        // activity enqueues exactly one DownloadManager request, for the url extra.
        DownloadManager manager = (DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(downloadIntent.getStringExtra("url"), shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // Another download of the app finishing is not the update.
        shadowOf(download).clearNextStartedActivities();
        // Only one request exists here, and the later broadcast shows it has id 0, so id 7 belongs
        // to some other download.
        download.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        settle();
        // Started activities were cleared just before the broadcast, so null here means the id-7
        // broadcast started nothing.
        assertNull(shadowOf(download).getNextStartedActivity());
        // Marking request 0 successful and broadcasting its id must start ACTION_INSTALL_PACKAGE
        // on a content URI from the com.obdetor.free.provider authority rather than a file URI.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        download.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        settle();
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.obdetor.free.provider", install.getData().getAuthority());

        // A failed download has nothing to install: the screen says where to get it.
        DownloadManagerActivity failed = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent(downloadIntent)).setup().get();
        shadowOf(failed).clearNextStartedActivities();
        // This third activity made the second request, index 1; marking it failed and broadcasting
        // id 1 must start nothing and fill download_text with update_download_failed and the url.
        shadowOf(shadowOf(manager).getRequest(1)).setStatus(DownloadManager.STATUS_FAILED);
        failed.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        settle();
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertEquals(string(R.string.update_download_failed, downloadIntent.getStringExtra("url")),
                ((TextView) failed.findViewById(R.id.download_text)).getText().toString());
    }

    @Test
    public void askedByHandWithTheLatestVersionItSaysSo() {
        signIn("latest@example.com");
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.store().appUpdate()).put("version_code", 186);
        // With version_code 186 set on the served update, the manual check must answer with the
        // latest_version_already snackbar.
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.menu_check_updates, 0);
        settleUntil(() -> snackbarText(home) != null);
        assertEquals(string(R.string.latest_version_already), snackbarText(home));
    }
}
