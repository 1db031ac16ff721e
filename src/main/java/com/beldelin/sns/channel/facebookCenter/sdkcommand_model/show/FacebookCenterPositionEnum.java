package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

// SKELETON
public enum FacebookCenterPositionEnum { LEFT_CENTER }
