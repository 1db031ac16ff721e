/*
 * Turns the server list's JSON array into one entity per element, in array order, each holding a
 * region id and a server name.
 */
package com.beldelin.platform.android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One game server of the platform's list: [{"regionid": "1", "servername": "..."}, ...].
 */
public class BeldelinServerListEntity {
    private String regionId = "";
    private String serverName = "";

    /**
     * parse leaves this instance untouched and builds new ones; a missing key reads as "" through
     * optString, while text that is not an array of objects throws JSONException.
     */
    public ArrayList<BeldelinServerListEntity> parse(String data) throws JSONException {
        ArrayList<BeldelinServerListEntity> list = new ArrayList<>();
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            BeldelinServerListEntity server = new BeldelinServerListEntity();
            server.regionId = item.optString("regionid");
            server.serverName = item.optString("servername");
            list.add(server);
        }
        return list;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getServerName() {
        return serverName;
    }
}
