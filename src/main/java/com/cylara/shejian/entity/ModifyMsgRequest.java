/*
 * Payload that pairs a message id with new content text, sent as "msgId" and "content" beside the
 * session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class ModifyMsgRequest extends BaseRequest {
	public String content;
	public int msgId;

	@Override
	protected final Map toParams() {
		Map map = super.toParams();
		map.put(String.valueOf("msgId"), Integer.valueOf(this.msgId));
		map.put(String.valueOf("content"), this.content);
		return map;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
