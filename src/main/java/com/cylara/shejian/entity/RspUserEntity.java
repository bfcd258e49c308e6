package com.cylara.shejian.entity;

import java.io.Serializable;

/**
 * Serializable user record; sex (an int) and male (a boolean) are separate fields, and nothing
 * here keeps them consistent with each other.
 */
public class RspUserEntity implements Serializable {
    public long userId;
    public String email;
    public String nickName;
    public String avatar;
    public int sex;
    public int age;
    public String token;
    public String sign;
    public boolean male;
    public long createTime;
}
