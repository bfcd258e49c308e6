/*
 * Feedback request: adds its text under "content" to the base request's parameters.
 */
package com.cylara.shejian.entity;

import java.util.Map;

public final class AdviceEntity extends BaseRequest {
    public String content;

    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("content"), this.content);
        return map;
    }
}
