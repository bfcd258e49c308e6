package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class AdviceEntity extends BaseRequest {
    public String content;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("content"), this.content);
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
