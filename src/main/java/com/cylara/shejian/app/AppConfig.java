package com.cylara.shejian.app;

/**
 * 服务器地址配置: the system properties shejian.server / shejian.socket override the app's own
 * addresses (runs and tests point them at the stub server).
 */
public final class AppConfig {

    /** HTTP base URL, ends with "/". */
    public static final String SERVER = System.getProperty("shejian.server", "http://203.0.113.10:8080/");

    /** Socket address, host:port. */
    public static final String SOCKET = System.getProperty("shejian.socket", "203.0.113.10:8090");

    private static final int CLIENT_TYPE = 1;

    public static int getClientType() {
        return CLIENT_TYPE;
    }
}
