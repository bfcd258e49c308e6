/*
 * Request payload that adds a channel detail id to the base session fields, so its JSON holds the
 * base keys plus "channelDetailId".
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class ChannelDetailRequest extends BaseRequest {
    public int channelDetailId;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("channelDetailId"), Integer.valueOf(channelDetailId));
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
