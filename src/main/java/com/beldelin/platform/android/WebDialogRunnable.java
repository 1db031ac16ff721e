package com.beldelin.platform.android;

import android.content.Context;

/**
 * Opens a web page in the login dialog; an exception reaches the listener as -1.
 */
final class WebDialogRunnable implements Runnable {
    final Context context;
    final String url;
    final Beldelin.DialogListener listener;

    WebDialogRunnable(Context context, String url, Beldelin.DialogListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    public final void run() {
        try {
            new BeldeLinLoginDialog(this.context, this.url).showWeb(this.listener);
        } catch (Exception e) {
            this.listener.onComplete(-1, e.toString());
        }
    }
}
