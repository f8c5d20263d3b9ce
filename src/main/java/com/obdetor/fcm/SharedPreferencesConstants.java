/*
 * Preference keys under which FCMService stores the Firebase token and instance id.
 */
package com.obdetor.fcm;

public class SharedPreferencesConstants {
    public static final String FCM_INSTANCE_ID = "FCM_INSTANCE_ID";
    public static final String FCM_TOKEN = "FCM_TOKEN";
}
