/*
 * A Runnable that takes every argument of a download at construction. When run, it initialises the
 * shared BeldelinDownloadManager instance with the debug flag and the listener, then starts the
 * download with the stored context, URL, file name, save path and extra text.
 */
package com.beldelin.platform.android;

import android.content.Context;

import com.beldelin.platform.android.common.download.BeldelinDownloadManager;

final class DownloadTask implements Runnable {
    final boolean isDebug;
    final Beldelin.DownloadListener downloadListener;
    final Context context;
    final String url;
    final String fileName;
    final int versionCode;
    final String savePath;
    final String extra;

    DownloadTask(boolean isDebug, Beldelin.DownloadListener l, Context context, String url, String fileName, int versionCode, String savePath, String extra) {
        this.isDebug = isDebug;
        this.downloadListener = l;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.versionCode = versionCode;
        this.savePath = savePath;
        this.extra = extra;
    }

    public final void run() {
        // versionCode is passed as its decimal text, for example 12 becomes "12". extra is
        // converted the same way, so a null extra arrives as the text "null".
        BeldelinDownloadManager.getInstance().init(this.isDebug, false, false, this.downloadListener).start(this.context, this.url, this.fileName, "" + this.versionCode, this.savePath, "" + this.extra);
    }
}
