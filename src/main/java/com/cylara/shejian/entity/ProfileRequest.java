/*
 * Payload that carries a user's profile numbers; age, major, tall, weight and ill are sent under
 * keys with those same names, beside the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class ProfileRequest extends BaseRequest {
  public int age;
  public int ill;
  public int major;
  public int tall;
  public int profileUserId;
  public int weight;

  @Override
  protected final Map toParams() {
    Map map = super.toParams();
    // The profile owner's id is sent under the key "usreId", exactly as spelled, alongside the
    // base "user_id" key.
    map.put(String.valueOf("usreId"), Integer.valueOf(this.profileUserId));
    map.put(String.valueOf("age"), Integer.valueOf(this.age));
    map.put(String.valueOf("major"), Integer.valueOf(this.major));
    map.put(String.valueOf("tall"), Integer.valueOf(this.tall));
    map.put(String.valueOf("weight"), Integer.valueOf(this.weight));
    map.put(String.valueOf("ill"), Integer.valueOf(this.ill));
    return map;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject jsonObject = new JSONObject(toParams());
    return jsonObject;
  }
}
