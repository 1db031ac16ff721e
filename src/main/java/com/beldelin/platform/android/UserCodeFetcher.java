package com.beldelin.platform.android;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Downloads an image from the URL and stores it in Beldelin.userCodeBitmap; if the body is not an
 * image it is read as a JSON error reply.
 */
final class UserCodeFetcher implements Runnable {
    final String url;
    final Beldelin.GetUserCodeListener listener;

    UserCodeFetcher(String url, Beldelin.GetUserCodeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public final void run() {
        try {
            URLConnection c = new URL(this.url).openConnection();
            // Connect timeout 120000 ms is 2 minutes and read timeout 180000 ms is 3 minutes.
            c.setConnectTimeout(120000);
            c.setReadTimeout(180000);
            c.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " Beldelin Android SDK Version:5.89.2015");
            c.connect();
            InputStream is = c.getInputStream();
            byte[] buffers = new byte[0];
            // A previous bitmap is cleared first, so a failed decode never reports success.
            Beldelin.userCodeBitmap = null;
            if (is != null) {
                try {
                    buffers = BeldelinUtil.readBytes(is);
                } finally {
                    is.close();
                }
                if (buffers != null) {
                    Beldelin.userCodeBitmap = BitmapFactory.decodeByteArray(buffers, 0, buffers.length);
                }
            }
            // The body read above is the JSON error reply when it is not an image.
            if (Beldelin.userCodeBitmap == null) {
                JSONObject json = BeldelinUtil.parseJson(new String(buffers, "UTF-8"));
                listener.onComplete(json.getInt("retcode"), json.getString("retmsg"), null);
                return;
            }
            listener.onComplete(0, "Success", Beldelin.userCodeBitmap);
        } catch (Exception e) {
            // Any exception, including a JSON parse failure, is reported as -1 with the network
            // failure message.
            BeldelinUtil.logd("Beldelin", "getUserCode IOException:" + e.getMessage());
            listener.onComplete(-1, "Connect network failure. Please try again.", null);
        }
    }
}
