/*
 * Init callback that starts login through the proxy stub with a wrapped login listener once
 * initialisation completes. The init result code and data are ignored, so login starts whatever
 * the result.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;

final class ProxyLoginInitCallback implements Beldelin.initCallback {
    final BeldelinProxyStub proxyStub;
    final Context context;
    final Beldelin.LoginListener loginListener;

    ProxyLoginInitCallback(BeldelinProxyStub proxyStub, Context context, Beldelin.LoginListener loginListener) {
        this.proxyStub = proxyStub;
        this.context = context;
        this.loginListener = loginListener;
    }

    public final void onComplete(int ret, Object data) {
        // The stored context is cast to Activity, so it must be an Activity or this throws
        // ClassCastException.
        this.proxyStub.doLogin((Activity) this.context, Beldelin.wrapLoginListener(this.context, this.loginListener));
    }
}
