/*
 * Payload that adds the id of the user to view, under "lookUserId", to the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class LookUserRequest extends BaseRequest {
	public int lookUserId;

	@Override
	protected final Map toParams()
	{
		Map params = super.toParams();
		params.put(String.valueOf("lookUserId"), Integer.valueOf(this.lookUserId));
		return params;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
