package com.beldelin.platform.android;

import android.app.Activity;

/**
 * The default channel: the platform's own login dialog, and no third-party SDK to forward the
 * activity's lifecycle to.
 */
class BeldelinProxyStub {
    void doLogin(Activity activity, Beldelin.LoginListener listener) {
        // The login dialog is built on the UI thread.
        activity.runOnUiThread(new MainDialogRunnable(activity, listener));
    }

    void onLifecycle(Activity activity, String event) {
        // Logged as "<activity class> <event>".
        BeldelinUtil.logd("BeldelinProxy", activity.getClass().getSimpleName() + " " + event);
    }
}
