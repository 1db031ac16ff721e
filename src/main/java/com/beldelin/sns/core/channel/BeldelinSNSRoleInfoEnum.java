package com.beldelin.sns.core.channel;

/** The role facts the game hands to the social SDK. */
public enum BeldelinSNSRoleInfoEnum { ROLE_ID, ROLE_LEVEL, ROLE_NAME, ROLE_POWER, ROLE_VIP_LEVEL }
