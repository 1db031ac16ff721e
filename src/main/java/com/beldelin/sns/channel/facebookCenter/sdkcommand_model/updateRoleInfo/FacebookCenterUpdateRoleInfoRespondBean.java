package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

// SKELETON
public class FacebookCenterUpdateRoleInfoRespondBean {}
