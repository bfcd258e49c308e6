/*
 * Plain holder of link, text, time, count and read-flag fields, with no behaviour.
 */
package com.cylara.shejian.entity;

public final class MomentInfo {
	public String url;
	public String title;
	public String content;
	public long timestamp;
	public int count;
	public boolean read;
}
