package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide;

// SKELETON
public class FacebookCenterHideRespondBean {}
