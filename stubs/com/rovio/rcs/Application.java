// SKELETON stand-in
package com.rovio.rcs;

import android.app.Activity;
import android.content.Intent;

public class Application {
    public static void setActivity(Activity a) {}
    public static void onActivityResult(int r, int c, Intent d) {}
    public static void onResume() {}
    public static void onPause() {}
    public static void onDestroy() {}
}
