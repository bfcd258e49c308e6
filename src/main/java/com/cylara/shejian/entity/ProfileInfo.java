package com.cylara.shejian.entity;

/**
 * Plain holder; fields not set stay null, 0 or false.
 */
public final class ProfileInfo {
	public int type;
	public String title;
	public String content;
	public String url;
	public boolean done;
	public int count;
	public long time;
}
