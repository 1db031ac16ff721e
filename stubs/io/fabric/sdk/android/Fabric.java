// Stand-in for the Fabric SDK's start-up (io.fabric.sdk.android.Fabric), which this machine lacks:
// it keeps the kits it was started with and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    public static final List<Kit> kits = new ArrayList<>();

    /**
     * Each call adds its kits again, unlike Fabric, which starts only once.
     */
    public static void with(Context context, Kit... given) {
        kits.addAll(Arrays.asList(given));
        for (Kit kit : given) {
            Log.d("Fabric", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
