package com.obdetor.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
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

/** Job 9: device registration, reminders as system notifications, and a push tap. */
public class PushTest extends AppTest {

    private static RemoteMessage reminder(int matchId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "notification");
        data.put("notification", "{\"type\":\"team_selection_reminder\",\"title\":\"Pick your team\"}");
        data.put("match", "{\"id\":" + matchId + ",\"name\":\"Match " + matchId + "\",\"starts_at\":"
                + (System.currentTimeMillis() / 1000 + 1800) + ",\"free_leagues_available\":true}");
        return new RemoteMessage("sender", data, null);
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntents()[shadowOf(notification.contentIntent).getSavedIntents().length - 1];
    }

    @Test
    public void eachReminderOpensItsOwnMatch() {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(reminder(13));
        service.onMessageReceived(reminder(14));

        assertEquals(2, shown().size());
        Notification first = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(13);
        Notification second = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(14);
        assertEquals("Pick your team", shadowOf(first).getContentTitle().toString());
        assertTrue(shadowOf(first).getContentText().toString().endsWith("Free leagues available."));
        assertEquals(UpcomingMatchActivity.class.getName(), opened(first).getComponent().getClassName());
        assertEquals("13", opened(first).getStringExtra("match_id"));
        assertEquals("14", opened(second).getStringExtra("match_id"));
    }

    @Test
    public void noReminderWhenThePreferenceIsOff() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(string(R.string.pref_show_notifications), false).commit();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(reminder(13));
        assertEquals(0, shown().size());
    }

    @Test
    public void aRefreshedTokenIsSentForTheSignedInUser() {
        signIn("tok@example.com");
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        settleUntil(() -> backend.store().devices.size() == 1);
        assertEquals(186, backend.store().devices.get(0).get("body").get("app_version").asInt());
    }

    @Test
    public void aPushTapGoesHome() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushNotificationActivity.class)
                .putExtra("source", "NOTIFICATION").putExtra("type", "fp");
        PushNotificationActivity activity = Robolectric.buildActivity(PushNotificationActivity.class, tap).create().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
