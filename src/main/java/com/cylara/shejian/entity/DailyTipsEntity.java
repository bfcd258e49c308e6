package com.cylara.shejian.entity;

/**
 * The three daily tips, as the server sends them and as RMS_DAILY_TIPS caches them.
 */
public final class DailyTipsEntity {
    public int version;
    public String titleFirst;
    public String titleSecond;
    public String titleThird;
    public String contentsFirst;
    public String contentsSecond;
    public String contentsThird;
    public String urlFirst;
    public String urlSecond;
    public String urlThird;
    public int keyId;
    public long time;
}
