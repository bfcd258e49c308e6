package com.cylara.shejian.entity;

/**
 * Plain holder with no checks; fields not set stay null.
 */
public final class ContactInfo
{
  public String name;
  public String icon;
  public String url;
  public String description;
}
