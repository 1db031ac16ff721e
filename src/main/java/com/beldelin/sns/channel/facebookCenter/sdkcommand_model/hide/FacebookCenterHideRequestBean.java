package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide;

/** Removes the Facebook center from over the game. */
public class FacebookCenterHideRequestBean {}
