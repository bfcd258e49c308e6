/*
 * Payload that adds a "startId" integer to the session fields, built the same way as
 * StartIdRequest.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class FirstStartIdRequest extends BaseRequest
{
  public int startId;

  @Override
  protected final Map toParams()
  {
    Map map = super.toParams();
    map.put(String.valueOf("startId"), Integer.valueOf(this.startId));
    return map;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject jsonObject = new JSONObject(toParams());
    return jsonObject;
  }
}
