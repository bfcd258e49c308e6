/*
 * Tracks the serving cell for one phone type and publishes it to the owning CellInfoManager. A
 * location callback resets the identifiers to -1. It then fills them from a GSM location, taking
 * the mnc from the network operator string, or from CDMA location getters found by reflection. It
 * stores a new CellInfo in owner.cellInfo and passes it to owner.listener if one is set. Signal
 * callbacks convert asu to dBm and republish only after a location callback has run and the level
 * has moved by more than 3 asu.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.tencent.map.lbssdk.Trace;

import java.lang.reflect.Method;

public final class CellStateListener extends PhoneStateListener {
   private int lac;
   private CellInfoManager owner;
   private int cellId;
   private int phoneType;
   private int baseLongitude;
   private int baseLatitude;
   private int signalDbm;
   private Method networkIdMethod;
   private Method systemIdMethod;
   private boolean initialSignal;
   private Method baseLatitudeMethod;
   private Method baseLongitudeMethod;
   private int mnc;
   private Method baseStationIdMethod;
   private int mcc;

   public CellStateListener(CellInfoManager owner, int mcc, int phoneType) {
      this.phoneType = 0;
      this.mcc = 0;
      this.mnc = 0;
      this.lac = 0;
      this.cellId = 0;
      this.signalDbm = -1;
      // Integer.MAX_VALUE marks the base station coordinates as unknown, and the CDMA failure path
      // restores this marker.
      this.baseLatitude = Integer.MAX_VALUE;
      this.baseLongitude = Integer.MAX_VALUE;
      // Stays true until the first location callback, and until then signal changes update
      // signalDbm without publishing anything.
      this.initialSignal = true;
      this.baseStationIdMethod = null;
      this.systemIdMethod = null;
      this.networkIdMethod = null;
      this.baseLatitudeMethod = null;
      this.baseLongitudeMethod = null;
      this.owner = owner;
      this.mcc = mcc;
      this.phoneType = phoneType;
   }

   @Override
   public final void onCellLocationChanged(CellLocation location) {
      Trace.trace();
      // Each callback starts from -1 identifiers and -88 dBm, so a failed read publishes these
      // defaults instead of values from the previous cell.
      this.lac = this.cellId = this.mnc = -1;
      this.signalDbm = -88;
      this.initialSignal = false;
      if(location != null) {
         GsmCellLocation gsmLocation = null;
         boolean valid;
         String networkOperator;
         switch(this.phoneType) {
         case TelephonyManager.PHONE_TYPE_GSM:
            valid = false;

            try {
               gsmLocation = (GsmCellLocation)location;
               // When both lac and cid are zero or negative, the callback's location is replaced
               // by the one the TelephonyManager currently reports.
               if(gsmLocation.getLac() <= 0 && gsmLocation.getCid() <= 0) {
                  gsmLocation = (GsmCellLocation)this.owner.telephonyManager.getCellLocation();
               }

               valid = true;
            } catch (Exception ignored) {
            }

            if(valid && gsmLocation != null) {
               networkOperator = this.owner.telephonyManager.getNetworkOperator();

               try {
                  // The operator string is the mcc followed by the mnc, so "46000" gives mnc 0;
                  // text that is not a number throws and resets all three identifiers to -1.
                  if(networkOperator != null && networkOperator.length() > 3) {
                     this.mnc = Integer.valueOf(networkOperator.substring(3)).intValue();
                  }

                  this.lac = gsmLocation.getLac();
                  this.cellId = gsmLocation.getCid();
               } catch (Exception e) {
                  this.cellId = this.lac = this.mnc = -1;
               }

               CellInfoManager.updateCellInfo(this.owner);
            }
            break;
         case TelephonyManager.PHONE_TYPE_CDMA:
            if(location != null) {
               try {
                  // CDMA values are read through reflection on CdmaCellLocation
                  if(this.baseStationIdMethod == null) {
                     // The lookups run only while baseStationIdMethod is null, and the found
                     // Method objects are reused on later callbacks.
                     this.baseStationIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationId");
                     this.systemIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getSystemId");
                     this.networkIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getNetworkId");
                     this.baseLatitudeMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLatitude");
                     this.baseLongitudeMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLongitude");
                  }

                  this.mnc = ((Integer)this.systemIdMethod.invoke(location)).intValue();
                  this.lac = ((Integer)this.networkIdMethod.invoke(location)).intValue();
                  this.cellId = ((Integer)this.baseStationIdMethod.invoke(location)).intValue();
                  this.baseLatitude = ((Integer)this.baseLatitudeMethod.invoke(location)).intValue();
                  this.baseLongitude = ((Integer)this.baseLongitudeMethod.invoke(location)).intValue();
               } catch (Exception e) {
                  // After any lookup or invoke failure, the identifiers stay at -1 and the
                  // coordinates go back to the MAX_VALUE marker.
                  this.baseLongitude = this.baseLatitude = this.cellId = this.lac = this.mnc = -1;
                  this.baseLatitude = Integer.MAX_VALUE;
                  this.baseLongitude = Integer.MAX_VALUE;
               }
            }
         }
      }

      // A CellInfo is built on every callback, including a null location or another phone type,
      // and in those cases it carries the -1 identifiers.
      this.owner.cellInfo = new CellInfo(this.phoneType, this.mcc, this.mnc, this.lac, this.cellId, this.signalDbm, this.baseLatitude, this.baseLongitude);
      if(this.owner.listener != null) {
         this.owner.listener.onCellInfoUpdated(this.owner.cellInfo);
      }

   }

   @Override
   public final void onSignalStrengthChanged(int asu) {
      if(this.phoneType == TelephonyManager.PHONE_TYPE_GSM) {
         CellInfoManager.updateCellInfo(this.owner);
      }

      // asu is converted to dBm as 2 * asu - 113
      if(Math.abs(asu - (this.signalDbm + 113) / 2) > 3) {
         // Before the first location callback, only signalDbm is stored and owner.cellInfo is left
         // unchanged.
         if(this.initialSignal) {
            this.signalDbm = (asu << 1) - 113;
         } else {
            this.signalDbm = (asu << 1) - 113;
            this.owner.cellInfo = new CellInfo(this.phoneType, this.mcc, this.mnc, this.lac, this.cellId, this.signalDbm, this.baseLatitude, this.baseLongitude);
            if(this.owner.listener != null) {
               this.owner.listener.onCellInfoUpdated(this.owner.cellInfo);
               return;
            }
         }
      }

   }
}
