// Stand-in for the Douyu channel SDK's role-upgrade record, handed to DouyuPlatform.doReward.
package com.android.douyu.gamesdk.act.bean;

public class UserRoleUpgrade {
    String roleLevel, roleName, uid;

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "uid=" + uid + " role=" + roleName + " level=" + roleLevel;
    }
}
