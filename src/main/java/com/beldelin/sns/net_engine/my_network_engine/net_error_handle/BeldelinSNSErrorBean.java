/*
 * Holds a failed social SDK call's code and message, fixed at construction; BeldelinSNS uses -1
 * for calls before init.
 */
package com.beldelin.sns.net_engine.my_network_engine.net_error_handle;

/** Why a social SDK call failed. */
public class BeldelinSNSErrorBean {
    private final int code;
    private final String msg;

    public BeldelinSNSErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
