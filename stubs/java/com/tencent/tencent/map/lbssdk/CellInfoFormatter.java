/*
 * Stand-in for the Tencent location SDK's cell formatter: the request's "cells" JSON array, the
 * serving cell first, then the neighbouring cells (CellInfoManager.getOptions()).
 */
package com.tencent.tencent.map.lbssdk;

import android.telephony.NeighboringCellInfo;

import com.tencent.tencentmap.lbssdk.service.CellInfo;

import java.util.List;

public final class CellInfoFormatter {

	public static String format(CellInfo cell, List neighbours) {
		if (cell == null) {
			return "[]";
		}
		StringBuilder builder = new StringBuilder("[");
		append(builder, cell.mcc, cell.mnc, cell.lac, cell.cid, cell.dbm);
		if (neighbours != null) {
			for (int i = 0; i < neighbours.size(); i++) {
				NeighboringCellInfo neighbour = (NeighboringCellInfo) neighbours.get(i);
				builder.append(",");
				// rssi is in asu
				append(builder, cell.mcc, cell.mnc, neighbour.getLac(), neighbour.getCid(),
						(neighbour.getRssi() << 1) - 113);
			}
		}
		return builder.append("]").toString();
	}

	private static void append(StringBuilder builder, int mcc, int mnc, int lac, int cid, int dbm) {
		builder.append("{\"mcc\":").append(mcc).append(",\"mnc\":").append(mnc)
				.append(",\"lac\":").append(lac).append(",\"cellid\":").append(cid)
				.append(",\"rss\":").append(dbm).append("}");
	}
}
