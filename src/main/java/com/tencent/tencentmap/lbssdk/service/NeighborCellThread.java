/*
 * Runs one refresh of the owner's neighboring cell list on its own thread and then calls
 * CellInfoManager.notifyCellInfoChanged. That call happens even when the owner has no
 * TelephonyManager.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.telephony.NeighboringCellInfo;

import java.util.LinkedList;
import java.util.List;

final class NeighborCellThread extends Thread {
   private CellInfoManager owner;

   NeighborCellThread(CellInfoManager owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.owner.telephonyManager != null) {
         List<NeighboringCellInfo> neighboringCellInfo = this.owner.telephonyManager.getNeighboringCellInfo();
         // The query runs outside the lock, and the clear and refill happen together under
         // owner.lock; a null result leaves the list empty.
         synchronized(this.owner.lock) {
            if(this.owner.neighborCells == null) {
               this.owner.neighborCells = new LinkedList<>();
            }

            this.owner.neighborCells.clear();
            if(neighboringCellInfo != null) {
               this.owner.neighborCells.addAll(neighboringCellInfo);
            }
         }
      }

      CellInfoManager.notifyCellInfoChanged(this.owner);
   }
}
