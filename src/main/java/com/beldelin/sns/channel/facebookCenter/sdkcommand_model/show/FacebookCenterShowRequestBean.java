package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.app.Activity;

// SKELETON
public class FacebookCenterShowRequestBean {
    public FacebookCenterShowRequestBean(Activity a, FacebookCenterPositionEnum p) {}
}
