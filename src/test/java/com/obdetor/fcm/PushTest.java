/*
 * Exercises the push services the app registers, the reminders they post as system notifications,
 * and the screen a push tap opens. serviceFor resolves each Firebase action to the app's service
 * through the package manager and builds it. The tests can then call onMessageReceived or
 * onTokenRefresh directly. Posted notifications are read back from the notification manager's
 * shadow, and their tap intents from the saved intents of each pending intent.
 */
package com.obdetor.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.activity.HomeActivity;
import com.obdetor.activity.PushNotificationActivity;
import com.obdetor.activity.UpcomingMatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Device registration, reminders as system notifications, and a push tap. */
public class PushTest extends AppTest {

    /**
     * Builds a team-selection reminder whose notification and match fields are JSON strings.
     * starts_at is in epoch seconds, set 1800 seconds (30 minutes) from now.
     */
    private static RemoteMessage reminder(int matchId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "notification");
        data.put("notification", "{\"type\":\"team_selection_reminder\",\"title\":\"Pick your team\"}");
        data.put("match", "{\"id\":" + matchId + ",\"name\":\"Match " + matchId + "\",\"starts_at\":"
                + (System.currentTimeMillis() / 1000 + 1800) + ",\"free_leagues_available\":true}");
        return new RemoteMessage("sender", data, null);
    }

    /** The app's service that the push service delivers this action to, as it resolves it. */
    private static <T extends Service> T serviceFor(String action) throws Exception {
        // Limited to this app's package, so only its own services answer.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        // Exactly one service must handle the action.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(found.get(0).serviceInfo.name);
        return Robolectric.buildService(type).create().get();
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opened(Notification notification) {
        // The last intent saved on the notification's content PendingIntent is the one a tap would
        // send.
        return shadowOf(notification.contentIntent).getSavedIntents()[shadowOf(notification.contentIntent).getSavedIntents().length - 1];
    }

    @Test
    public void eachReminderOpensItsOwnMatch() throws Exception {
        MyFcmListenerService service = serviceFor("com.google.firebase.MESSAGING_EVENT");
        service.onMessageReceived(reminder(13));
        service.onMessageReceived(reminder(14));

        // Reminders for two different matches give two notifications, so the second does not
        // replace the first.
        assertEquals(2, shown().size());
        // Each reminder is posted with its match id as the notification id.
        Notification first = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(13);
        Notification second = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(14);
        assertEquals("Pick your team", shadowOf(first).getContentTitle().toString());
        // For a match with free leagues, the text ends with that note.
        assertTrue(shadowOf(first).getContentText().toString().endsWith("Free leagues available."));
        assertEquals(UpcomingMatchActivity.class.getName(), opened(first).getComponent().getClassName());
        assertEquals("13", opened(first).getStringExtra("match_id"));
        assertEquals("14", opened(second).getStringExtra("match_id"));
    }

    @Test
    public void noReminderWhenThePreferenceIsOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(string(R.string.pref_show_notifications), false).commit();
        PushTest.<MyFcmListenerService>serviceFor("com.google.firebase.MESSAGING_EVENT").onMessageReceived(reminder(13));
        assertEquals(0, shown().size());
    }

    @Test
    public void aRefreshedTokenIsSentForTheSignedInUser() throws Exception {
        signIn("tok@example.com");
        // With a user signed in, a refreshed token is sent to the backend as a device
        // registration.
        PushTest.<MyInstanceIDListenerService>serviceFor("com.google.firebase.INSTANCE_ID_EVENT").onTokenRefresh();
        settleUntil(() -> backend.store().devices.size() == 1);
        // The registration's body carries app_version, expected here to be 186.
        assertEquals(186, backend.store().devices.get(0).get("body").get("app_version").asInt());
    }

    @Test
    public void aPushTapGoesHome() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushNotificationActivity.class)
                .putExtra("source", "NOTIFICATION").putExtra("type", "fp");
        // Only created, not resumed: after onCreate the screen has started home and is finishing.
        PushNotificationActivity activity = Robolectric.buildActivity(PushNotificationActivity.class, tap).create().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
