package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

/** The role info has been kept. */
public class FacebookCenterUpdateRoleInfoRespondBean {}
