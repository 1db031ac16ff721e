/*
 * Turns a login request's raw reply into a BeldelinEntity and delivers it through
 * Beldelin.wrapLoginListener, so the wrapped listener gets the entity's own retcode and message.
 * Transport failures skip the wrapper and go straight to the caller's listener with -2, -3 or -4
 * and a null entity.
 */
package com.beldelin.platform.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class LoginEntityListener implements Beldelin.RequestListener {
    final Context context;
    final Beldelin.LoginListener loginListener;

    LoginEntityListener(Context context, Beldelin.LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public final void onComplete(String response) {
        BeldelinEntity entity = new BeldelinEntity(response);
        // A new wrapper is built around the caller's listener and context for each reply.
        Beldelin.wrapLoginListener(this.context, this.loginListener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
    }

    public final void onIOException(IOException e) {
        // On a network failure nothing done by the wrapper takes place, because only the caller's
        // listener is called.
        this.loginListener.onComplete(-2, "Connect network failure. Please try again.", null);
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        this.loginListener.onComplete(-3, "Connect network failure. Please try again.", null);
    }

    public final void onMalformedURLException(MalformedURLException e) {
        this.loginListener.onComplete(-4, "Connect network failure. Please try again.", null);
    }
}
