/*
 * Parses a server reply into retcode, retmsg and the "data" value as text. A reply that fails to
 * parse, or lacks retcode or retmsg, is logged and keeps the defaults -1 and "Error data", while
 * any field read before the failure stays set.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * A data reply of the platform server: retcode, retmsg and its "data" as text.
 */
public class BeldelinDataEntity {
    private int retCode = -1;
    private String retMsg = "Error data";
    private String data = "";

    public BeldelinDataEntity() {
    }

    public BeldelinDataEntity(String response) {
        try {
            JSONObject json = BeldelinUtil.parseJson(response);
            retCode = json.getInt("retcode");
            retMsg = json.getString("retmsg");
            // optString gives "" when data is absent, and a JSON object or array there comes back
            // as its text.
            data = json.optString("data");
        } catch (Exception e) {
            BeldelinUtil.logd("Beldelin", ":Parse Json error:" + e.getMessage());
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
