/*
 * Paged list payload: maxId and length are set through setters and sent as "maxId" and "length"
 * along with the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class HomeMsgListRequest extends BaseRequest {
  private final String entityName = "ReqHomeMsgListEntity";
  private int length;
  private int maxId;

  public final void setMaxId(int maxId)
  {
    this.maxId = maxId;
  }

  /**
   * Without this call, length stays 0 when the request is sent.
   */
  public final void setDefaultLength()
  {
    this.length = 5;
  }

  @Override
  public final Map toParams() {
    Map map = super.toParams();
    map.put("length", Integer.valueOf(this.length));
    map.put("maxId", Integer.valueOf(this.maxId));
    return map;
  }

  /**
   * Gives the same JSON as the inherited toJson, because that method also calls this class's
   * toParams.
   */
  public final JSONObject toRequestJson()
  {
    Map map = toParams();
    return new JSONObject(map);
  }
}
