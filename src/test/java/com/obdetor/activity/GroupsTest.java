/*
 * Exercises the groups screen opened from the home drawer: listing, joining public groups, joining
 * private ones by code, sharing, and creating a group. Helpers lay the RecyclerView out before
 * reading it, find a row by the text it shows, and drive the join-by-code dialog. Results are
 * checked on screen through snackbars and list text, and in the backend store through group
 * members and member limits. Creating a group runs CreateGroupActivity for a result, which the
 * test then hands back to the groups screen itself.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.obdetor.AppTest;
import com.obdetor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Groups. */
public class GroupsTest extends AppTest {

    /**
     * RecyclerView creates row views only during layout, so each call measures and lays out at 320
     * by 2000 before the caller reads children; the tall height keeps all rows attached.
     */
    private static RecyclerView list(GroupsActivity groups) {
        RecyclerView list = groups.findViewById(R.id.groups_list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /**
     * Scans attached rows for one whose texts contain the name; on failure the message includes
     * the whole list's text, showing what was listed instead.
     */
    private static View row(GroupsActivity groups, String name) {
        RecyclerView list = list(groups);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no group " + name + " in " + texts(list));
    }

    /**
     * Starts home, fires the groups drawer item, and returns the GroupsActivity that the item
     * started.
     */
    private static GroupsActivity openFromDrawer() {
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.menu_groups, 0);
        return startNext(home, GroupsActivity.class);
    }

    /**
     * Opens the join-private dialog, types the code, confirms, and waits for a snackbar, the only
     * result the callers read.
     */
    private static void enterCode(GroupsActivity groups, String code) {
        groups.findViewById(R.id.join_private_group).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> snackbarText(groups) != null);
    }

    @Test
    public void signedOutTheDrawerItemSignsInFirst() {
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.menu_groups, 0);
        // Signed out, the groups item starts the sign-in flow for a result instead of the groups
        // screen.
        assertEquals(SignInActivity.ACTION, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void joinAPublicGroupFromItsRow() {
        signIn("grouper@example.com");
        GroupsActivity groups = openFromDrawer();
        settleUntil(() -> list(groups).getChildCount() > 0);
        // Public groups show; private ones only to members.
        assertTrue(texts(list(groups)).contains("Office Stars"));
        assertTrue(!texts(list(groups)).contains("Family Cup"));
        // Joining from the row must raise the stored member list of group 31 to 3 and show the
        // group_joined snackbar.
        row(groups, "Office Stars").findViewById(R.id.join_group).performClick();
        settleUntil(() -> snackbarText(groups) != null);
        assertEquals(string(R.string.group_joined), snackbarText(groups));
        assertEquals(3, backend.store().group(31).get("members").size());
    }

    @Test
    public void joinAPrivateGroupByItsCode() {
        signIn("family@example.com");
        GroupsActivity groups = openFromDrawer();
        // An unknown code gives group_not_found; a matching code must add the private group to the
        // list.
        enterCode(groups, "WRONG12");
        assertEquals(string(R.string.group_not_found), snackbarText(groups));
        enterCode(groups, "family1");
        settleUntil(() -> texts(list(groups)).contains("Family Cup"));
        assertTrue(texts(list(groups)).contains("Family Cup"));
    }

    @Test
    public void shareAGroup() {
        signIn("sharer@example.com");
        GroupsActivity groups = openFromDrawer();
        settleUntil(() -> list(groups).getChildCount() > 0);
        row(groups, "Office Stars").findViewById(R.id.share_group).performClick();
        // The share button opens a popup window, found by its league_code view; the code shown
        // there is the one the invite text must carry.
        View popup = windowWith(R.id.league_code);
        assertEquals("OFFICE1", ((TextView) popup.findViewById(R.id.league_code)).getText().toString());
        popup.findViewById(R.id.invite_friends).performClick();
        // The invite starts a chooser whose EXTRA_INTENT holds the actual share intent, so the
        // text is read from that inner intent.
        Intent share = shadowOf(groups).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("OFFICE1"));
    }

    @Test
    public void aCreatedGroupIsListedAndHasABoard() {
        signIn("founder@example.com");
        GroupsActivity groups = openFromDrawer();
        groups.findViewById(R.id.fab_create_group).performClick();
        Intent create = shadowOf(groups).getNextStartedActivityForResult().intent;
        CreateGroupActivity form = Robolectric.buildActivity(CreateGroupActivity.class, new Intent(create)).setup().get();

        // No name: the backend's answer says what is missing.
        form.findViewById(R.id.fab_create_group).performClick();
        settleUntil(() -> snackbarText(form) != null);
        assertEquals(string(R.string.group_name_missing), snackbarText(form));

        ((EditText) form.findViewById(R.id.group_name)).setText("Cricket Club");
        ((Spinner) form.findViewById(R.id.member_limit_spinner)).setSelection(2);
        // Spinner position 2 must be stored as a member limit of 25 for the new group.
        form.findViewById(R.id.fab_create_group).performClick();
        // On success the form finishes with RESULT_OK; the groups screen is handed that result
        // directly and must reload its list to show the new group.
        settleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(groups).receiveResult(create, Activity.RESULT_OK, null);
        settleUntil(() -> texts(list(groups)).contains("Cricket Club"));
        assertTrue(texts(list(groups)).contains("Cricket Club"));
        assertEquals(25, backend.store().groupNamed("Cricket Club").get("member_limit").asInt());
    }
}
