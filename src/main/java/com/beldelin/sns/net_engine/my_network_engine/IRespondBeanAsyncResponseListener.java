package com.beldelin.sns.net_engine.my_network_engine;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

/** The answer to a social SDK call: its respond bean, or why it failed. */
public interface IRespondBeanAsyncResponseListener<T> {
    /**
     * For a BeldelinSNS command, exactly one of the two methods is called.
     */
    void onSuccess(T respondBean);

    void onFailure(BeldelinSNSErrorBean errorBean);
}
