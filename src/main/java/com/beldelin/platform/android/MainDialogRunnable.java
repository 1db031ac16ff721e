package com.beldelin.platform.android;

import android.content.Context;

/**
 * Shows the main login dialog with a wrapped listener; an exception while creating or showing it
 * reaches the listener as -1.
 */
final class MainDialogRunnable implements Runnable {
    final Context context;
    final Beldelin.LoginListener loginListener;

    MainDialogRunnable(Context context, Beldelin.LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public final void run() {
        try {
            new BeldelinMainDialog(this.context, Beldelin.wrapLoginListener(this.context, this.loginListener)).show();
        } catch (Exception e) {
            this.loginListener.onComplete(-1, e.toString(), null);
        }
    }
}
