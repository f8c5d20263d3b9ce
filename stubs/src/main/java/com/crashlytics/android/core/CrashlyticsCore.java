// Stand-in for Crashlytics' core (a crash service, not rebuilt): reports go to the log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static CrashlyticsCore instance = new CrashlyticsCore(false);
    private final boolean disabled;
    private String user;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static CrashlyticsCore getInstance() {
        return instance;
    }

    public void setUserIdentifier(String id) {
        user = id;
    }

    /**
     * Email and name are dropped here; the real core attaches them to crash reports.
     */
    public void setUserEmail(String email) {
    }

    public void setUserName(String name) {
    }

    public void logException(Throwable throwable) {
        if (!disabled) {
            Log.e("Crashlytics", "reported for user " + user, throwable);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            instance = new CrashlyticsCore(disabled);
            return instance;
        }
    }
}
