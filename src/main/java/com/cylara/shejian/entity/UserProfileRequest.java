/*
 * Profile update payload that adds a face URL, nickname, sex and contents to the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class UserProfileRequest extends BaseRequest {
    public String faceUrl;
    public String nickName;
    public int sex;
    public String contents;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        // The keys "faceUrl" and "nickName" are camel case, unlike RegisterRequest's "nick_name";
        // sex is sent as an integer.
        map.put(String.valueOf("faceUrl"), this.faceUrl);
        map.put(String.valueOf("nickName"), this.nickName);
        map.put(String.valueOf("sex"), Integer.valueOf(this.sex));
        map.put(String.valueOf("contents"), this.contents);
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
