package com.beldelin.sns.core;

import android.app.Activity;

import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;

// SKELETON: to be written (activities issue)
public class BeldelinSNS {
    public static final BeldelinSNS getInstance = new BeldelinSNS();
    public boolean hasInited() { return false; }
    public void initSDK(Activity a, IRespondBeanAsyncResponseListener<String> l) {}
    public <T> void requestCommand(Object request, IRespondBeanAsyncResponseListener<T> l) {}
}
