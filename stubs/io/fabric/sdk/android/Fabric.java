// SKELETON stand-in
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context c, Kit... kits) {}
}
