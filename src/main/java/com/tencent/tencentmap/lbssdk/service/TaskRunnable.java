/*
 * Calls ServiceHelper.runPeriodicCheck on its helper each time it is run, so the check can be
 * scheduled as a Runnable.
 */
package com.tencent.tencentmap.lbssdk.service;

final class TaskRunnable implements Runnable {
    private ServiceHelper manager;

    TaskRunnable(ServiceHelper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ServiceHelper.runPeriodicCheck(this.manager);
    }
}
