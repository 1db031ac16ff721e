/*
 * Request listener for the server initialisation call that only writes to the debug log. It logs
 * the raw reply on completion, or the exception message on any of the three transport failures.
 * Nothing is reported to a caller, so the outcome has no effect beyond the log.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class InitServerListener implements Beldelin.RequestListener {
    public final void onComplete(String response) {
        BeldelinUtil.logd("Beldelin", ":initServer:onComplete:" + response);
    }

    public final void onIOException(IOException e) {
        BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
    }

    public final void onMalformedURLException(MalformedURLException e) {
        BeldelinUtil.logd("Beldelin", ":initServer:" + e.getMessage());
    }
}
