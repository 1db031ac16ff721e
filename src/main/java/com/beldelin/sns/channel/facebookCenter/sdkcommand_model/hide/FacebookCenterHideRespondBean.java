package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide;

/** The Facebook center has been removed. */
public class FacebookCenterHideRespondBean {}
