/*
 * Stand-in for the image upload SDK's upload result (com.a.e.e): whether the upload succeeded and
 * the key the server stored the image under.
 */
package com.a.e;

public final class e {

	private final boolean success;
	private final String key;

	public e(boolean success, String key) {
		this.success = success;
		this.key = key;
	}

	public final boolean b() {
		return success;
	}

	public final String f() {
		return key;
	}
}
