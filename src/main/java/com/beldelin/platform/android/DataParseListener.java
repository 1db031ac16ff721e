/*
 * Turns the raw HTTP reply of a data request into a retcode, a message and a BeldelinDataEntity
 * for a RequestDataListener. A reply is parsed as JSON, and its retcode and retmsg are copied into
 * the entity. For retcode 0, data.randpwd is also decrypted with BeldelinUtil.publicKey and stored
 * as the entity's data. Each transport failure maps to its own code with a null entity: -2 for
 * IOException, -3 for FileNotFoundException and -4 for MalformedURLException.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

final class DataParseListener implements Beldelin.RequestListener {
    final Beldelin.RequestDataListener dataListener;

    DataParseListener(Beldelin.RequestDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public final void onComplete(String response) {
        JSONObject json;
        // A malformed reply, or a retcode 0 whose randpwd can't be read, reports -1 with "Error data".
        int retcode = -1;
        String retmsg;
        // The entity is created before parsing, so the listener gets a non-null entity even when
        // parsing fails; it then holds only the fields set before the exception.
        BeldelinDataEntity entity = new BeldelinDataEntity();
        try {
            json = BeldelinUtil.parseJson(response);
            retcode = json.getInt("retcode");
            retmsg = json.getString("retmsg");
            entity.setRetCode(retcode);
            entity.setRetMsg(retmsg);
            if (retcode == 0) {
                json = json.getJSONObject("data");
                // An exception from decryption lands in the catch and reports -1, even though the
                // entity has already been given retcode 0.
                entity.setData(BeldelinUtil.decryptByPublic(json.optString("randpwd"), BeldelinUtil.publicKey));
            }
        } catch (Exception e) {
            retcode = -1;
            retmsg = "Error data";
            BeldelinUtil.logd("Beldelin", ":Parse Json error:" + e.getMessage());
        }
        // Runs once per reply, after the try/catch, whatever the outcome.
        this.dataListener.onComplete(retcode, retmsg, entity);
    }

    public final void onIOException(IOException e) {
        dataListener.onComplete(-2, "Connect network failure. Please try again.", null);
    }

    public final void onFileNotFoundException(FileNotFoundException e) {
        dataListener.onComplete(-3, "Connect network failure. Please try again.", null);
    }

    public final void onMalformedURLException(MalformedURLException e) {
        dataListener.onComplete(-4, "Connect network failure. Please try again.", null);
    }
}
