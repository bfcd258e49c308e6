/*
 * Request that adds its key string, under "key", to the base request's parameters.
 */
package com.cylara.shejian.entity;

import java.util.Map;

public final class TokenEntity extends BaseRequest {
    public String key;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("key"), this.key);
        return map;
    }
}
