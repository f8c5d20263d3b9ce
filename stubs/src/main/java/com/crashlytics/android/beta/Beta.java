// Stand-in for Crashlytics Beta (a distribution service, not rebuilt).
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit {
}
