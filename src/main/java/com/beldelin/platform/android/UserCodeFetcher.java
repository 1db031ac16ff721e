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
            if (is != null) {
                byte[] buffers = BeldelinUtil.readBytes(is);
                if (buffers != null) {
                    Beldelin.userCodeBitmap = BitmapFactory.decodeByteArray(buffers, 0, buffers.length);
                }
                is.close();
            }
            // A previous bitmap left in Beldelin.userCodeBitmap is not cleared first, so a failed
            // decode can still report success.
            if (Beldelin.userCodeBitmap == null) {
                JSONObject json = BeldelinUtil.parseJson(BeldelinUtil.readString(is));
                listener.onComplete(json.getInt("retcode"), json.getString("retmsg"), null);
                return;
            }
            listener.onComplete(0, "Success", Beldelin.userCodeBitmap);
        } catch (Exception e1) {
            // Any exception, including a JSON parse failure, is reported as -1 with the network
            // failure message.
            BeldelinUtil.logd("Beldelin", "getUserCode IOException:" + e1.getMessage());
            listener.onComplete(-1, "Connect network failure. Please try again.", null);
        }
    }
}
