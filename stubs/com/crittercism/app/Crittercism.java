// Stand-in for the Crittercism crash-reporting service, which this machine lacks: it keeps the
// app id it was started with and the handled exceptions it was given, and logs them.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Crittercism {
    public static String appId;
    public static final List<String> handled = new ArrayList<>();

    public static void initialize(Context context, String id, CrittercismConfig config) {
        appId = id;
        Log.d("Crittercism", "initialize " + id + " version " + config.customVersionName);
    }

    public static void _logCrashException(String name, String message, String stack) {
        handled.add(name + ": " + message);
        Log.d("Crittercism", "handled exception " + name + ": " + message + "\n" + stack);
    }
}
