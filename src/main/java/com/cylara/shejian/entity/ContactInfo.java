/*
 * Plain data holder of four public string fields, with no behaviour.
 */
package com.cylara.shejian.entity;

public final class ContactInfo
{
  public String uuid;
  public String downloadUrl;
  public String version;
  public String upgradeTips;
}
