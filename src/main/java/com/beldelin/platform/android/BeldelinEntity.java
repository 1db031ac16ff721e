package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * An account reply of the platform server: retcode, retmsg and the account in "data". A reply that
 * can't be read keeps retcode -1 with "Error data".
 */
public class BeldelinEntity {
    private int retCode = -1;
    private String retMsg = "Error data";
    /** The reply's "data" block, empty when it has none. */
    JSONObject data = new JSONObject();

    public BeldelinEntity(String response) {
        try {
            JSONObject json = BeldelinUtil.parseJson(response);
            // If retcode parses but retmsg is missing, retCode is set and retMsg stays "Error
            // data".
            retCode = json.getInt("retcode");
            retMsg = json.getString("retmsg");
            // A "data" that is not an object is ignored. The empty block stays, so the getters
            // give "" and isnew false.
            JSONObject block = json.optJSONObject("data");
            if (block != null) {
                data = block;
            }
        } catch (Exception e) {
            BeldelinUtil.logd("Beldelin", ":Parse Json error:" + e.getMessage());
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getKLSSO() {
        return data.optString("klsso");
    }

    public String getKLPERSON() {
        return data.optString("klperson");
    }

    public String getUname() {
        return data.optString("uname");
    }

    public String getUserId() {
        return data.optString("uid");
    }

    public boolean getIsNewUser() {
        // optInt also reads the text "1", as the login dialog's callback passes query values as
        // strings.
        return data.optInt("isnew") == 1;
    }
}
