/*
 * Payload that adds one "email" key to the session fields; a null email is still put into the map.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class EmailRequest extends BaseRequest {
    public String email;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("email"), email);
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
