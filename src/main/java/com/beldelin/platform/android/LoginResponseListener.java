/*
 * Turns a login reply into a BeldelinEntity and delivers it through Beldelin.wrapLoginListener
 * with the entity's own retcode and message. IOException, FileNotFoundException and
 * MalformedURLException go straight to the caller's listener as -2, -3 and -4, with a null entity
 * and no wrapper.
 */
package com.beldelin.platform.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class LoginResponseListener implements Beldelin.RequestListener {
    final Context context;
    final Beldelin.LoginListener loginListener;

    LoginResponseListener(Context context, Beldelin.LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public final void onComplete(String response) {
        BeldelinEntity entity = new BeldelinEntity(response);
        // The retcode and message come from the entity built from this response, not from the HTTP
        // layer.
        Beldelin.wrapLoginListener(this.context, this.loginListener).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
    }

    public final void onIOException(IOException e) {
        // Transport failures skip the wrapper, so only replies pass through it.
        this.loginListener.onComplete(-2, "Connect network failure. Please try again.", null);
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        this.loginListener.onComplete(-3, "Connect network failure. Please try again.", null);
    }

    public final void onMalformedURLException(MalformedURLException e) {
        this.loginListener.onComplete(-4, "Connect network failure. Please try again.", null);
    }
}
