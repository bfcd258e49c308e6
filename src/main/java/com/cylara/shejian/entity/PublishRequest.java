/*
 * Publishing payload that adds location, imgArray and contents strings to the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class PublishRequest extends BaseRequest {
    public String location;
    public String imgArray;
    public String contents;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        // imgArray is put in as one string, so the JSON holds a string value here, not a JSON
        // array.
        map.put(String.valueOf("imgArray"), this.imgArray);
        map.put(String.valueOf("contents"), this.contents);
        map.put(String.valueOf("location"), this.location);
        return map;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject(toParams());
        return jsonObject;
    }
}
