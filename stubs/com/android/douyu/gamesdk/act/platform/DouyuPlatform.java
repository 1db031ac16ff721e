// Stand-in for the Douyu channel SDK's reward service: it logs each role upgrade it is given,
// under tag "Douyu".
package com.android.douyu.gamesdk.act.platform;

import android.util.Log;

import com.android.douyu.gamesdk.act.bean.UserRoleUpgrade;

public class DouyuPlatform {
    public static void doReward(UserRoleUpgrade upgrade) {
        Log.i("Douyu", "reward " + upgrade);
    }
}
