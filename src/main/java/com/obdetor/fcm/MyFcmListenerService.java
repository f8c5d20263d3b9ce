/*
 * Handles incoming Firebase Cloud Messaging messages and turns team selection reminders into
 * system notifications. onMessageReceived acts only on data payloads whose "type" is
 * "notification" while the user's show-notifications preference is on (default true); it parses
 * the JSON "notification" field and, for the "team_selection_reminder" type, the JSON "match"
 * field. The match start time is turned into a relative phrase, getTeamSelectionMessage builds the
 * text, and sendNotificationForSelectingTeam posts a notification that opens UpcomingMatchActivity
 * for that match. Any exception in this path is reported to Crashlytics instead of escaping the
 * service.
 */
package com.obdetor.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.fcm.dto.FCMNotification;
import com.obdetor.fcm.dto.Match;
import com.obdetor.models.parcels.MatchParcel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            Log.d(TAG, "From: " + message.getFrom());

            // Check if message contains a data payload.
            if (message.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + message.getData());
                Map<String, String> data = message.getData();

                if(shouldShowNotification(sharedPreferences, data)) {
                    // The data map holds the notification as a JSON string, parsed with the
                    // app-wide object mapper; a missing or malformed value throws and is reported
                    // by the catch below.
                    FCMNotification notification = AndroidApplication.getObjectMapper().readValue(data.get("notification"), FCMNotification.class);

                    if (notification.getType().equals("team_selection_reminder")) {
                        Match match = AndroidApplication.getObjectMapper().readValue(data.get("match"), Match.class);
                        // startsAt is in seconds; Long.valueOf makes the multiply run in long
                        // arithmetic, so 1600000000 becomes 1600000000000 ms without int overflow.
                        // Converting to the default zone keeps the same instant.
                        DateTime matchStartsTime = new DateTime(Long.valueOf(match.getStartsAt()) * 1000, DateTimeZone.UTC).toDateTime(DateTimeZone.getDefault());
                        DateTime currentTime = new DateTime(DateTimeZone.getDefault());
                        // Minute resolution gives phrases such as "In 30 minutes" or "30 minutes
                        // ago", which the message lowercases.
                        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(matchStartsTime.getMillis(), currentTime.getMillis(), DateUtils.MINUTE_IN_MILLIS);

                        sendNotificationForSelectingTeam(match, notification.getTitle(), getTeamSelectionMessage(timeAgo, match.getFreeLeaguesAvailable()));
                    }
                }
            }

            // A notification payload is only logged here; this code displays nothing for it.
            if (message.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
            }
        }catch (Exception e) {
            // Catching every exception keeps one bad payload from crashing the service; the
            // message is then dropped.
            Crashlytics.getInstance().core.logException(e);
        }

    }

    /**
     * Example: timeAgo "In 30 minutes" with free leagues gives "Select your fantasy team. Match
     * starts in 30 minutes. Free leagues available." The flag is unboxed, so it must not be null.
     */
    @NonNull
    public String getTeamSelectionMessage(CharSequence timeAgo, Boolean freeLeaguesAvailable) {
        String notificationMessage = "Select your fantasy team. Match starts " + timeAgo.toString().toLowerCase() + ".";

        if (freeLeaguesAvailable) {
            notificationMessage = notificationMessage + " Free leagues available.";
        } else {
            notificationMessage = notificationMessage + " Mine leagues from \u20b95 available.";
        }

        return notificationMessage;
    }

    /**
     * All three conditions must hold; an unset preference counts as on, so notifications show
     * until the user turns them off.
     */
    private boolean shouldShowNotification(SharedPreferences sharedPreferences, Map<String, String> data) {
        return data.keySet().contains("type") &&
                "notification".equals(data.get("type")) &&
                sharedPreferences.getBoolean(getString(R.string.pref_show_notifications), true);
    }

    /**
     * The match id goes into the intent both as a string extra and inside a MatchParcel, so the
     * activity can read either form.
     */
    private void sendNotificationForSelectingTeam(Match match, String title, String message) {
        Intent intent = new Intent(this, UpcomingMatchActivity.class);
        intent.putExtra("match_id", match.getId().toString());
        intent.putExtra("match", new MatchParcel(match.getId().longValue()));

        // Adding the parent stack makes Back from the opened activity lead to its declared parent
        // rather than leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(UpcomingMatchActivity.class);
        stackBuilder.addNextIntent(intent);
        // One request code per match, so each reminder keeps its own match's intent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(match.getId(), PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_transparent)
                .setColor(ContextCompat.getColor(this, R.color.match_status_orange))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The match id is also the notification id, so a new reminder for the same match replaces
        // the old one while different matches show side by side.
        notificationManager.notify(match.getId(), notificationBuilder.build());
    }
}
