/*
 * Serializable holder of a tip's title, content, link and time.
 */
package com.cylara.shejian.entity;

import java.io.Serializable;

public class TipsItemEntity implements Serializable {
	public String title;
	public String content;
	public String url;
	public long time;
}
