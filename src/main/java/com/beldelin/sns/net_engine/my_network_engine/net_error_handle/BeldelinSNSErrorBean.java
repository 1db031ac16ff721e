package com.beldelin.sns.net_engine.my_network_engine.net_error_handle;

// SKELETON
public class BeldelinSNSErrorBean {
    public int getCode() { return 0; }
    public String getMsg() { return ""; }
}
