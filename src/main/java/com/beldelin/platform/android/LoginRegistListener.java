/*
 * Login listener that falls back to registration. When login returns retcode 4, it registers with
 * the same username and password, and RegistForwardListener passes the registration result to the
 * original listener. Any other retcode is passed through unchanged.
 */
package com.beldelin.platform.android;

import android.content.Context;

final class LoginRegistListener implements Beldelin.LoginListener {
    final Context context;
    final String username;
    final String password;
    final Beldelin.LoginListener listener;

    LoginRegistListener(Context context, String username, String password, Beldelin.LoginListener listener) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.listener = listener;
    }

    public final void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
        if (retcode == 4) {
            // The retcode 4 login result itself is never passed on, so the caller gets a single
            // callback, the one from registration.
            Beldelin.regist(this.context, this.username, this.password, new RegistForwardListener(this));
        } else {
            this.listener.onComplete(retcode, retmsg, entity);
        }
    }
}
