/*
 * Start-up request: adds its version and channel strings, under the same names, to the base
 * request's parameters.
 */
package com.cylara.shejian.entity;

import java.util.Map;

public final class StartInfoEntity extends BaseRequest {
    public String version;
    public String channel;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("version"), this.version);
        map.put(String.valueOf("channel"), this.channel);
        return map;
    }
}
