// SKELETON stand-in
package com.android.douyu.gamesdk.act.platform;

import com.android.douyu.gamesdk.act.bean.UserRoleUpgrade;

public class DouyuPlatform {
    public static void doReward(UserRoleUpgrade u) {}
}
