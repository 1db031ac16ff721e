// SKELETON stand-in
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
    public static void initialize(Context c, String appId, CrittercismConfig config) {}
    public static void _logCrashException(String name, String message, String stack) {}
}
