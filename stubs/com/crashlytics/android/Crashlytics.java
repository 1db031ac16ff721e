// SKELETON stand-in
package com.crashlytics.android;

public class Crashlytics extends io.fabric.sdk.android.Kit {}
