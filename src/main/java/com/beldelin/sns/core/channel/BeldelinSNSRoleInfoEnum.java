package com.beldelin.sns.core.channel;

// SKELETON
public enum BeldelinSNSRoleInfoEnum { ROLE_ID, ROLE_LEVEL, ROLE_NAME, ROLE_POWER, ROLE_VIP_LEVEL }
