package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

// SKELETON
public class FacebookCenterShowRespondBean {}
