package com.cylara.shejian.app;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the request sequence numbers sent to the server as "seq".
 */
public final class RequestIdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
