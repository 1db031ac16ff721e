// SKELETON stand-in
package com.android.douyu.gamesdk.act.bean;

public class UserRoleUpgrade {
    public void setRoleLevel(String s) {}
    public void setRoleName(String s) {}
    public void setUid(String s) {}
}
