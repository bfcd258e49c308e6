/*
 * Stand-in for the Tencent location SDK's listener (com.tencent.tencentmap.lbssdk.b): a(d) gets
 * each answer of the location service, on the main thread.
 */
package com.tencent.tencentmap.lbssdk;

public abstract class b {

	public abstract void a(d result);
}
