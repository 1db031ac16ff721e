// SKELETON stand-in
package com.crashlytics.android.ndk;

public class CrashlyticsNdk extends io.fabric.sdk.android.Kit {}
