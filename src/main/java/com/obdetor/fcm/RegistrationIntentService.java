/*
 * An IntentService named after TAG whose onHandleIntent takes no action on the intents it
 * receives.
 */
package com.obdetor.fcm;

import android.app.IntentService;
import android.content.Intent;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
