/*
 * Payload that names an email address and a target user.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class EmailUserRequest extends BaseRequest {
    public int targetUserId;
    public String email;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("email"), this.email);
        // The target goes under "userId", which differs from the base "user_id", so both the
        // caller's id and the target's id are sent.
        map.put(String.valueOf("userId"), Integer.valueOf(this.targetUserId));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
