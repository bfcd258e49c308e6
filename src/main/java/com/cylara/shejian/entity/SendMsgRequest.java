package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

/**
 * Direct-message payload that adds a target user, text and a time value to the session fields.
 */
public final class SendMsgRequest extends BaseRequest {
    public int targetUserId;
    public String contents;
    public long time;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        // "userId" is a different key from the base "user_id", so the sender's id and the target's
        // id are both sent.
        map.put(String.valueOf("userId"), Integer.valueOf(targetUserId));
        map.put(String.valueOf("contents"), contents);
        // Sent as a long, unlike the int base "time_stamp".
        map.put(String.valueOf("time"), Long.valueOf(time));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
