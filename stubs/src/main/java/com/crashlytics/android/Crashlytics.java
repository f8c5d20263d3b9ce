// Stand-in for Crashlytics (a crash service, not rebuilt): reports go to the log.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static Crashlytics instance = new Crashlytics(new CrashlyticsCore.Builder().build());
    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * Works before any Fabric setup here; the real kit is obtained through Fabric.
     */
    public static Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        instance.core.logException(throwable);
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            instance = new Crashlytics(core);
            return instance;
        }
    }
}
