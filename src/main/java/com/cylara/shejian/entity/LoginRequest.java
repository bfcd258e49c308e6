/*
 * Credential payload that adds "email" and "pwd" keys to the session fields; the password string
 * is put into the map as given.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class LoginRequest extends BaseRequest {
    public String email;
    public String pwd;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("email"), this.email);
        map.put(String.valueOf("pwd"), this.pwd);
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
