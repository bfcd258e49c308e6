/*
 * Sign-up payload that adds email, password and nickname to the session fields.
 */
package com.cylara.shejian.entity;

import java.util.Map;

import org.json.JSONObject;

public final class RegisterRequest extends BaseRequest {
	public String email;
	public String nickName;
	public String pwd;

	@Override
	protected final Map toParams() {
		Map map = super.toParams();
		map.put(String.valueOf("email"), this.email);
		map.put(String.valueOf("pwd"), this.pwd);
		// The nickname uses the snake-case key "nick_name", unlike the camel-case keys of most
		// other requests.
		map.put(String.valueOf("nick_name"), this.nickName);
		return map;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject(toParams());
		return jsonObject;
	}
}
