// Stand-in for Fabric (a crash and analytics service, not rebuilt): keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Kit> kits;

    public static void with(Context context, Kit... given) {
        kits = Arrays.asList(given);
    }

    public static List<Kit> getKits() {
        return kits;
    }
}
