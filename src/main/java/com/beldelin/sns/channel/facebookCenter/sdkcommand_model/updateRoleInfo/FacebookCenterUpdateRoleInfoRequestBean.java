package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

import com.beldelin.sns.core.channel.BeldelinSNSRoleInfoEnum;

import java.util.Map;

// SKELETON
public class FacebookCenterUpdateRoleInfoRequestBean {
    public FacebookCenterUpdateRoleInfoRequestBean(Map<BeldelinSNSRoleInfoEnum, String> data) {}
}
