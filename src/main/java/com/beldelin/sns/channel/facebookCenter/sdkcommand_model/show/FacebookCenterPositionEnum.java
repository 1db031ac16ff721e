package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.view.Gravity;

/** Where the Facebook center sits over the game, as a Gravity. */
public enum FacebookCenterPositionEnum {
    /**
     * The value goes straight into the center's FrameLayout.LayoutParams gravity.
     */
    LEFT_CENTER(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    public final int gravity;

    FacebookCenterPositionEnum(int gravity) {
        this.gravity = gravity;
    }
}
