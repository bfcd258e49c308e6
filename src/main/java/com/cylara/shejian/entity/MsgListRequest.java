/*
 * Paging payload that adds startId, type and len to the session fields. For example, startId 0,
 * type 1 and len 20 put those three integers beside "user_id" and the other base keys.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class MsgListRequest extends BaseRequest {
    public int startId;
    public int type;
    public int len;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("startId"), Integer.valueOf(startId));
        map.put(String.valueOf("type"), Integer.valueOf(type));
        map.put(String.valueOf("len"), Integer.valueOf(len));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
