/*
 * Stand-in for the Tencent location SDK's ServiceHelper: while active, runs the service's
 * PeriodicCheckTask every 8 s on the service's handler (through TaskRunnable).
 */
package com.tencent.tencentmap.lbssdk.service;

public final class ServiceHelper {

    private static final long CHECK_INTERVAL = 8000L;

    private final LocationService service;
    private final TaskRunnable task = new TaskRunnable(this);
    private boolean active = false;

    ServiceHelper(LocationService service) {
        this.service = service;
    }

    final boolean isActive() {
        return active;
    }

    final void start() {
        if (!active) {
            active = true;
            service.handler.postDelayed(task, CHECK_INTERVAL);
        }
    }

    final void stop() {
        active = false;
        service.handler.removeCallbacks(task);
    }

    static void runPeriodicCheck(ServiceHelper helper) {
        if (helper.active) {
            helper.service.handler.postDelayed(helper.task, CHECK_INTERVAL);
            new PeriodicCheckTask(helper.service).run();
        }
    }
}
