package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

import com.beldelin.sns.core.channel.BeldelinSNSRoleInfoEnum;

import java.util.Map;

/** The player's role, kept by the SDK for the Facebook center. */
public class FacebookCenterUpdateRoleInfoRequestBean {
    /**
     * Merged into the kept role. Keys left out keep their earlier values.
     */
    public final Map<BeldelinSNSRoleInfoEnum, String> data;

    public FacebookCenterUpdateRoleInfoRequestBean(Map<BeldelinSNSRoleInfoEnum, String> data) {
        this.data = data;
    }
}
