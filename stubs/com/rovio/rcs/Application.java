// Stand-in for Rovio's services SDK (com.rovio.rcs.Application), which this machine lacks: it keeps
// the game's activity and logs, under tag "Rovio", the lifecycle events and results handed to it.
package com.rovio.rcs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Application {
    private static Activity activity;

    public static void setActivity(Activity a) {
        activity = a;
        log("setActivity");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void onDestroy() {
        log("onDestroy");
    }

    private static void log(String event) {
        Log.d("Rovio", event + " " + activity.getClass().getSimpleName());
    }
}
