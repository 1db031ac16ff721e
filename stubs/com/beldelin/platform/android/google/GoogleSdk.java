// SKELETON stand-in: Google Play games
package com.beldelin.platform.android.google;

import android.app.Activity;

public class GoogleSdk {
    public interface Callback { void onComplete(int retCode, String retMsg); }
    public static void connectGoogle(Activity a, boolean b, Callback c) {}
    public static void showAchievements(Activity a) {}
    public static void incrementAchievements(Activity a, String id, int steps, Callback c) {}
    public static void unlockAchievements(Activity a, String id, Callback c) {}
    public static void showLeaderboards(Activity a, String id) {}
    public static void submitScore(Activity a, String id, int score, Callback c) {}
}
