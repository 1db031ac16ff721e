package com.beldelin.sns.net_engine.my_network_engine;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

// SKELETON
public interface IRespondBeanAsyncResponseListener<T> {
    void onSuccess(T respondBean);
    void onFailure(BeldelinSNSErrorBean errorBean);
}
