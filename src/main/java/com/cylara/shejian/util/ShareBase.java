/*
 * Base share payload that holds a title string and a content string.
 */
package com.cylara.shejian.util;

public class ShareBase {
	public String title;
	public String content;
}
