/*
 * Payload that adds "version" and a target user id to the session fields. Unlike EmailUserRequest,
 * the target replaces the base "user_id" instead of using a separate key, so the caller's own id
 * is not sent.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class VersionUserRequest extends BaseRequest {
    public int targetUserId;
    public int version;
    public int type;

    // "user_id" set here replaces the value put by the base request.
    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("version"), Integer.valueOf(this.version));
        map.put(String.valueOf("user_id"), Integer.valueOf(this.targetUserId));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
