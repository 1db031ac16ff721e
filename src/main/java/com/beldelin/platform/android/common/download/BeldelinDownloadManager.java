/*
 * Fetches a URL's whole body into memory and writes it to savePath/fileName, blocking the calling
 * thread until done. Of init's arguments only the debug flag and the listener are kept, so init
 * must run before start. The listener hears 0 with the file's absolute path, or -1 with a null
 * path after any exception.
 */
package com.beldelin.platform.android.common.download;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one file to the save path on the calling thread and tells the listener.
 */
public class BeldelinDownloadManager {
    private static BeldelinDownloadManager instance;
    private boolean isDebug;
    private Beldelin.DownloadListener listener;

    public static BeldelinDownloadManager getInstance() {
        if (instance == null) {
            instance = new BeldelinDownloadManager();
        }
        return instance;
    }

    public BeldelinDownloadManager init(boolean isDebug, boolean showProgress, boolean autoInstall, Beldelin.DownloadListener listener) {
        this.isDebug = isDebug;
        this.listener = listener;
        return this;
    }

    public void start(Context context, String url, String fileName, String versionCode, String savePath, String extra) {
        File file = new File(savePath, fileName);
        try {
            // Creates savePath and any missing parents; an existing file of that name is
            // overwritten.
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            FileOutputStream out = new FileOutputStream(file);
            out.write(BeldelinUtil.readBytes(in));
            out.close();
            in.close();
        } catch (Exception e) {
            // The URL and exception message are logged only in debug mode.
            if (isDebug) {
                BeldelinUtil.logd("Beldelin", ":download " + url + ":" + e.getMessage());
            }
            listener.onComplete(-1, "Download failure. Please try again.", null);
            return;
        }
        listener.onComplete(0, "success", file.getAbsolutePath());
    }
}
