// Stand-in for Fabric (a crash and analytics service, not rebuilt): starting it does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
