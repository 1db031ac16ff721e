// Stand-in for the Crashlytics crash-reporting kit, started through the Fabric stand-in.
package com.crashlytics.android;

public class Crashlytics extends io.fabric.sdk.android.Kit {
}
