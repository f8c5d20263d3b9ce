package com.obdetor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obdetor.AndroidApplication;
import com.obdetor.navigation.Navigator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/*
* Push notification clicked will pass intent to this common activity and navigate to home page.
* This is for getting Analytics for Push Notification and Type of notification received
* */
public class PushNotificationActivity extends AppCompatActivity {

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = ((AndroidApplication) getApplication()).getDefaultTracker();

        // Only launches tagged with source NOTIFICATION are logged; type and label are sent as
        // given, null if absent.
        if (getIntent().hasExtra("source") && getIntent().getStringExtra("source").equals("NOTIFICATION")) {
            Answers.getInstance().logCustom(new CustomEvent("Push Notification Clicked")
                    .putCustomAttribute("Type", getIntent().getStringExtra("type")));

            mTracker.send(new HitBuilders.EventBuilder()
                    .setAction("Push Notifications")
                    .setCategory(getIntent().getStringExtra("type"))
                    .setLabel(getIntent().getStringExtra("label"))
                    .build());
        }

        // Every launch ends at the home screen, logged or not.
        new Navigator().navigateToHomeActivity(this);
    }
}
