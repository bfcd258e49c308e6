/*
 * Stand-in for the image upload SDK's upload configuration (com.a.a.a). The real SDK is not
 * available; this one only carries the upload token to com.a.c.a.
 */
package com.a.a;

public final class a {

	/** 上传凭证 */
	public String token;

	public final void a(String token) {
		this.token = token;
	}
}
