/*
 * Stand-in for the image upload SDK's callback (com.a.e.a): a(e) gets the result of an upload
 * that reached the server, a() is called when the picked file could not be read.
 */
package com.a.e;

public abstract class a {

	public abstract void a(e result);

	public abstract void a();
}
