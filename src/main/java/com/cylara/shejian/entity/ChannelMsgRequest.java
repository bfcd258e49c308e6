/*
 * Request payload that adds id, len and msgId to the base session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class ChannelMsgRequest extends BaseRequest {
	public int id;
	public int len;
	public int msgId;

	@Override
	protected final Map toParams() {
		// The base keys go in first, and these camel-case names sit beside them without replacing
		// any.
		Map map = super.toParams();
		map.put(String.valueOf("id"), Integer.valueOf(this.id));
		map.put(String.valueOf("len"), Integer.valueOf(this.len));
		map.put(String.valueOf("msgId"), Integer.valueOf(this.msgId));
		return map;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
