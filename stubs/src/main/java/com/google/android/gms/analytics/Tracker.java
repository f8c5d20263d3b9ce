// Stand-in for Google Analytics' tracker (an analytics service, not rebuilt): hits go to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;
    private String referrer;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void set(String key, String value) {
        Log.i("Analytics", key + "=" + value);
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", screenName + " " + referrer + " " + hit);
    }
}
