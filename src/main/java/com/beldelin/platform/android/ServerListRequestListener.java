/*
 * Parses the server list reply for a GetServerListListener. The retcode and retmsg are read first.
 * Only for retcode 0 is the data field unpacked with BeldelinUtil.unZlib and, when parseData is
 * set, parsed into a list of BeldelinServerListEntity. The unpacked text is also passed as the
 * last argument, so a caller can skip list parsing and read the text itself. Transport failures
 * report -2, -3 or -4 with a null list and empty text.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

final class ServerListRequestListener implements Beldelin.RequestListener {
    final boolean parseData;
    final Beldelin.GetServerListListener listener;

    ServerListRequestListener(boolean parseData, Beldelin.GetServerListListener listener) {
        this.parseData = parseData;
        this.listener = listener;
    }

    public final void onComplete(String response) {
        int retcode = 0;
        String retmsg = "success";
        String data = "";
        BeldelinServerListEntity entity = new BeldelinServerListEntity();
        // The list starts empty, so a nonzero retcode, a false parseData or a parse failure each
        // deliver an empty list rather than null; only transport failures pass null.
        ArrayList<BeldelinServerListEntity> arraylist = new ArrayList<>();
        try {
            JSONObject object = BeldelinUtil.parseJson(response);
            retcode = object.getInt("retcode");
            retmsg = object.getString("retmsg");
            if (retcode == 0) {
                data = BeldelinUtil.unZlib(object.optString("data"));
                // A null result from unZlib skips list parsing and is passed on to the listener as
                // the data text.
                if (data != null && this.parseData) {
                    arraylist = entity.parse(data);
                }
            }
        } catch (Exception e) {
            BeldelinUtil.logd("Beldelin", ":getServerList error:" + e.getMessage());
            // An unparsable reply is a failure, with an empty list.
            retcode = -1;
            retmsg = "Error data";
        }
        // If parsing the list throws, data still holds the text already unpacked, so the listener
        // gets -1 together with that text.
        this.listener.onComplete(retcode, retmsg, arraylist, data);
    }

    public final void onIOException(IOException e) {
        BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
        this.listener.onComplete(-2, "Connect network failure. Please try again.", null, "");
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
        this.listener.onComplete(-3, "Connect network failure. Please try again.", null, "");
    }

    public final void onMalformedURLException(MalformedURLException e) {
        BeldelinUtil.logd("Beldelin", ":getServerList:" + e.getMessage());
        this.listener.onComplete(-4, "Connect network failure. Please try again.", null, "");
    }
}
