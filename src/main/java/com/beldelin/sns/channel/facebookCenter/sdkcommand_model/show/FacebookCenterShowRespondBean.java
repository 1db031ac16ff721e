package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

/** The Facebook center is shown. */
public class FacebookCenterShowRespondBean {}
