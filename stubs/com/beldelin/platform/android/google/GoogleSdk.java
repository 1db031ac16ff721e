// Stand-in for the platform's Google Play games client (sign-in, achievements, leaderboards),
// which this machine lacks. Sign-in belongs to the activity that connected; calls from another
// activity answer retCode 4 (not signed in). What it was given is kept and logged.
package com.beldelin.platform.android.google;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleSdk {
    public interface Callback {
        void onComplete(int retCode, String retMsg);
    }

    static Activity connected;
    public static final Set<String> unlocked = new HashSet<>();
    public static final Map<String, Integer> steps = new HashMap<>();
    public static final Map<String, Integer> scores = new HashMap<>();

    public static void connectGoogle(Activity activity, boolean signIn, Callback callback) {
        connected = activity;
        callback.onComplete(0, "connected");
    }

    static boolean answer(Activity activity, Callback callback, String what) {
        boolean ok = activity == connected;
        Log.d("GoogleSdk", what + (ok ? "" : " refused: not signed in"));
        callback.onComplete(ok ? 0 : 4, ok ? "ok" : "not signed in");
        return ok;
    }

    public static void showAchievements(Activity activity) {
        Log.d("GoogleSdk", "showAchievements " + unlocked + " " + steps);
    }

    public static void incrementAchievements(Activity activity, String id, int n, Callback callback) {
        if (answer(activity, callback, "increment " + id + " by " + n)) {
            steps.merge(id, n, Integer::sum);
        }
    }

    public static void unlockAchievements(Activity activity, String id, Callback callback) {
        if (answer(activity, callback, "unlock " + id)) {
            unlocked.add(id);
        }
    }

    public static void showLeaderboards(Activity activity, String id) {
        Log.d("GoogleSdk", "showLeaderboards " + id + " " + scores.get(id));
    }

    public static void submitScore(Activity activity, String id, int score, Callback callback) {
        if (answer(activity, callback, "score " + id + " " + score)) {
            scores.merge(id, score, Math::max);
        }
    }
}
