package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.app.Activity;

/** Shows the Facebook center over the activity's content, at the position. */
public class FacebookCenterShowRequestBean {
    /**
     * The center is added to this activity, which may differ from the one given to initSDK.
     */
    public final Activity activity;
    public final FacebookCenterPositionEnum position;

    public FacebookCenterShowRequestBean(Activity activity, FacebookCenterPositionEnum position) {
        this.activity = activity;
        this.position = position;
    }
}
