/*
 * Base of the request payloads: it holds the session fields shared by every subclass and turns
 * them into a key map and then a JSONObject. Subclasses override toParams, call super first and
 * then add their own keys. toJson calls the overridden toParams, so each subclass's extra keys are
 * included.
 */
package com.cylara.shejian.entity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseRequest {
    public String ssid;
    public String token;
    public int userId;
    public int timeStamp;
    public String uuid;
    public int seq;

    /**
     * Keys use snake case, such as "user_id"; the HashMap gives no fixed key order in the JSON.
     */
    protected Map toParams() {
        Map params = new HashMap();
        params.put("ssid", ssid);
        params.put("token", token);
        params.put("user_id", userId);
        params.put("time_stamp", timeStamp);
        params.put("seq", seq);
        params.put("uuid", uuid);
        return params;
    }

    public JSONObject toJson() {
        Map params = toParams();
        JSONObject obj = new JSONObject(params);
        return obj;
    }
}
