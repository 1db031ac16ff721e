package com.beldelin.platform.android.common.download;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;

// SKELETON: to be written
public class BeldelinDownloadManager {
    private static BeldelinDownloadManager instance;
    public static BeldelinDownloadManager getInstance() {
        if (instance == null) instance = new BeldelinDownloadManager();
        return instance;
    }
    public BeldelinDownloadManager init(boolean isDebug, boolean a, boolean b, Beldelin.DownloadListener listener) { return this; }
    public void start(Context context, String url, String fileName, String versionCode, String savePath, String extra) {}
}
