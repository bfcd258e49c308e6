/*
 * Payload that adds the app version and a source uuid to the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class ClientInfoRequest extends BaseRequest {
	public String appVersion;
	public String srcUuid;

	@Override
	protected final Map toParams()
	{
		Map map = super.toParams();
		// Sent as "srcUUIDTxt", which is separate from the base "uuid" key.
		map.put(String.valueOf("srcUUIDTxt"), this.srcUuid);
		map.put(String.valueOf("appVersion"), this.appVersion);
		return map;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
