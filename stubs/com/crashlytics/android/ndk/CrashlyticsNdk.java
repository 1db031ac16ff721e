// Stand-in for the Crashlytics kit for native (NDK) crashes, started through the Fabric stand-in.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk extends io.fabric.sdk.android.Kit {
}
