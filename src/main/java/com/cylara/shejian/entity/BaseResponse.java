package com.cylara.shejian.entity;

/**
 * The common part of every reply: resultCode, seq and tips.
 */
public final class BaseResponse {
    public int code;
    public int seq;
    public String tips;
}
