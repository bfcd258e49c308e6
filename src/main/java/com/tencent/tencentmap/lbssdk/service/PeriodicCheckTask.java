/*
 * Acts only when at least 8000 ms have passed since owner.lastUpdateTime. It calls scan(0L) when
 * the scanner is ready and has cells, and otherwise restarts the owner.
 */
package com.tencent.tencentmap.lbssdk.service;

final class PeriodicCheckTask implements Runnable {
   private LocationService owner;

   PeriodicCheckTask(LocationService owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      long elapsed = System.currentTimeMillis() - this.owner.lastUpdateTime;
      if(elapsed >= 8000L) {
         if(this.owner.scanner.isReady() && this.owner.scanner.hasCells()) {
            this.owner.scanner.scan(0L);
         } else {
            this.owner.restart();
         }
      }
   }
}
