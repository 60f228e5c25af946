package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the loader of the crash-reporting kits, which no registry serves. Starting
 * a kit only writes a line to the log.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Started " + kit + " for " + context.getPackageName());
        }
    }
}
