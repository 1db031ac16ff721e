/*
 * Request listener whose four callbacks do nothing; the reply is discarded and the three exception
 * types are dropped without logging.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class NoOpRequestListener implements Beldelin.RequestListener {
    public final void onComplete(String response) {
    }

    public final void onIOException(IOException e) {
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
    }

    public final void onMalformedURLException(MalformedURLException e) {
    }
}
