/*
 * Checks the home screen's unread-notification popup and badge, and the paged notifications list,
 * against the fake backend's notification store. Each test signs in a fixture user or adds
 * notifications straight into the store, then drives an activity. It waits with settleUntil until
 * the screen or the store reaches the expected state before asserting. The unread helper reads the
 * store itself, so read-marking is checked where the app records it and not only on screen.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.data.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 7 and 8: the unread popup and badge, and the notifications list. */
public class NotificationsTest extends AppTest {

    /**
     * Counts the user's notifications whose "read" field is false; three fixture notifications
     * with none read give 3.
     */
    private long unread(User user) {
        long count = 0;
        for (JsonNode notification : backend.store().notificationsOf(user.getId())) {
            count += notification.get("read").asBoolean() ? 0 : 1;
        }
        return count;
    }

    @Test
    public void theNewestUnreadIsShownWithTheCountOfTheOthers() {
        User user = signIn("nina@example.com");
        HomeActivity home = startHome();
        // Idles 2100 ms before looking for the popup, then polls until a window holding the popup
        // body exists.
        idle(2100);
        settleUntil(() -> windowWith(R.id.popup_body) != null);
        View popup = windowWith(R.id.popup_body);
        String body = ((TextView) popup.findViewById(R.id.popup_body)).getText().toString();
        // The newest unread's text comes first, then the count of the remaining unread ones: 3
        // unread gives "and 2 more notifications".
        assertEquals("A Double Gold power pack is waiting for you.\n\n and 2 more notifications", body);
        TextView badge = home.findViewById(R.id.unread_notification_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // More than one: none is marked read by the popup.
        assertEquals(3, unread(user));

        ((View) popup.findViewById(R.id.popup_body).getParent()).performClick();
        // Clicking the popup's container starts the notifications list screen.
        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingleUnreadIsMarkedReadAndTheBadgeHides() {
        User user = signIn("omar@example.com");
        // Marks every existing notification read by editing the store's JSON nodes in place, so
        // the one added next is the only unread.
        for (JsonNode notification : backend.store().notificationsOf(user.getId())) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) notification).put("read", true);
        }
        backend.store().notify(backend.store().user(user.getId()), "Level up", "You reached level 2.", "level");
        HomeActivity home = startHome();
        idle(2100);
        // With a single unread, the popup marks it read in the backend, and the badge hides
        // instead of showing 0.
        settleUntil(() -> unread(user) == 0);
        assertEquals(0, unread(user));
        assertEquals(View.GONE, home.findViewById(R.id.unread_notification_count).getVisibility());
    }

    @Test
    public void theListShowsPagesAndMarksThemRead() {
        User user = signIn("pia@example.com");
        // Adds 22 notifications, more than the first page of 20 holds.
        for (int i = 1; i <= 22; i++) {
            backend.store().notify(backend.store().user(user.getId()), "Points " + i, "You scored " + i, "fp");
        }
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notifications_list);
        settleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        // Opening the list marks the loaded notifications read; unread counts across all of the
        // user's notifications.
        settleUntil(() -> unread(user) == 0);
        assertEquals(0, unread(user));

        // Scrolling to the end asks for the rest.
        list.scrollToPosition(19);
        // Scrolling past the last of the first 20 rows asks for the next page. The expected 25 is
        // more than the 22 added here, so the user's earlier notifications load as well.
        list.scrollBy(0, 1000);
        settleUntil(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void signedOutTheListSendsHome() {
        // A screen finished in onCreate is not resumed.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).create().get();
        // Built with create only, the signed-out list must start home and already be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
