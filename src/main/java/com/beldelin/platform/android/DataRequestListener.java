/*
 * Forwards a data request's outcome to a RequestDataListener. On a reply it builds the entity from
 * the raw response and reports that entity's own retcode and message; on a transport failure it
 * reports a fixed negative code with a null entity.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Passes a data request's reply, parsed as BeldelinDataEntity, straight to the caller.
 */
final class DataRequestListener implements Beldelin.RequestListener {
    final Beldelin.RequestDataListener dataListener;

    DataRequestListener(Beldelin.RequestDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public final void onComplete(String response) {
        // All parsing happens inside the BeldelinDataEntity constructor, so the retcode and
        // message are whatever it extracted.
        BeldelinDataEntity entity = new BeldelinDataEntity(response);
        this.dataListener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
    }

    public final void onIOException(IOException e) {
        // The codes -2, -3 and -4 tell the three exception types apart, while all three share one
        // message for the user.
        this.dataListener.onComplete(-2, "Connect network failure. Please try again.", null);
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        this.dataListener.onComplete(-3, "Connect network failure. Please try again.", null);
    }

    public final void onMalformedURLException(MalformedURLException e) {
        this.dataListener.onComplete(-4, "Connect network failure. Please try again.", null);
    }
}
