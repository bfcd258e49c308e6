/*
 * Payload that adds an integer "version" to the session fields; it is 0 if never set.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class VersionRequest extends BaseRequest {
	public int version;

	@Override
	protected final Map toParams() {
		Map map = super.toParams();
		map.put(String.valueOf("version"), Integer.valueOf(this.version));
		return map;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
