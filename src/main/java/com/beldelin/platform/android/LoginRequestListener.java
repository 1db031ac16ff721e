/*
 * A reply is parsed into an entity, whose retcode and message are forwarded together with it. A
 * transport exception skips the wrapper and reaches the caller's listener directly. The three
 * exception types map to -2, -3 and -4, all with the same message and a null entity.
 */
package com.beldelin.platform.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Turns a login HTTP reply into a BeldelinEntity and routes it through the wrapped login listener,
 * so user state and login reporting apply.
 */
final class LoginRequestListener implements Beldelin.RequestListener {
    final Context context;
    final Beldelin.LoginListener loginListener;

    LoginRequestListener(Context context, Beldelin.LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public final void onComplete(String response) {
        BeldelinEntity entity = new BeldelinEntity(response);
        // A new wrapper is built around the caller's listener for each reply, not kept between
        // replies.
        Beldelin.wrapLoginListener(this.context, this.loginListener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
    }

    /**
     * This path does not go through wrapLoginListener, so whatever the wrapper does on a reply is
     * skipped on a network failure.
     */
    public final void onIOException(IOException e) {
        this.loginListener.onComplete(-2, "Connect network failure. Please try again.", null);
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        this.loginListener.onComplete(-3, "Connect network failure. Please try again.", null);
    }

    public final void onMalformedURLException(MalformedURLException e) {
        this.loginListener.onComplete(-4, "Connect network failure. Please try again.", null);
    }
}
