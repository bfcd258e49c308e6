/*
 * Plain data holder of device fields; nothing in it reads or checks them.
 */
package com.cylara.shejian.entity;

public final class DeviceInfo
{
  public int type;
  public long createTime;
  public String name;
  public String model;
  public String osVersion;
  public String imei;
  public String channel;
}
