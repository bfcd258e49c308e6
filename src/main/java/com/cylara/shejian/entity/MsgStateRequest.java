/*
 * Payload that sets a message's state by adding "msgId" and "state" integers to the session
 * fields; both are sent as 0 if never set.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class MsgStateRequest extends BaseRequest {
    public int msgId;
    public int state;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("msgId"), Integer.valueOf(this.msgId));
        map.put(String.valueOf("state"), Integer.valueOf(this.state));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
