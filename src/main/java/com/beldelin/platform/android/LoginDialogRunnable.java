package com.beldelin.platform.android;

import android.content.Context;

/**
 * Opens the login dialog for appId with a wrapped listener; an exception reaches the listener as -1.
 */
final class LoginDialogRunnable implements Runnable {
    final Context context;
    final String appId;
    final Beldelin.LoginListener loginListener;

    LoginDialogRunnable(Context context, String appId, Beldelin.LoginListener loginListener) {
        this.context = context;
        this.appId = appId;
        this.loginListener = loginListener;
    }

    public final void run() {
        try {
            new BeldeLinLoginDialog(this.context, this.appId).showLogin(Beldelin.wrapLoginListener(this.context, this.loginListener));
        } catch (Exception e) {
            this.loginListener.onComplete(-1, e.toString(), null);
        }
    }
}
