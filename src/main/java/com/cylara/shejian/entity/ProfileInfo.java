/*
 * Plain holder of one profile entry's fields, with no behaviour.
 */
package com.cylara.shejian.entity;

public final class ProfileInfo {
	public int id;
	public String content;
	public long time;
	public boolean sex;
	public String faceUrl;
	public String nickName;
	public int userId;
}
