package com.cylara.shejian.sort;

import com.billy.dbv2.entity.SysMsgCacheEntity;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts steps ascending by status (step type), then ascending by typePop (step id). Records equal on both compare as 0.
 */
public final class RecordComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		SysMsgCacheEntity info1 = (SysMsgCacheEntity) obj1;
		SysMsgCacheEntity info2 = (SysMsgCacheEntity) obj2;
		int result = 0;

		if (info1.status > info2.status) {
			result = 1;
		} else if (info1.status < info2.status) {
			result = -1;
		} else {
			if (info1.typePop > info2.typePop) {
				result = 1;
			} else if (info1.typePop < info2.typePop) {
				result = -1;
			} else {
				result = 0;
			}
		}

		return result;
	}

	// 按status分组，标记每组的第一条记录
	public static final void markGroupStarts(List records) {
		// The list must already be sorted by status. This sets isRead only on the first record of each
		// run of equal status and never clears isRead on the others. Example: status = 1,1,2,2,2
		// marks indexes 0 and 2.
		if (records != null) {
			SysMsgCacheEntity lastItem = null;
			for (int i = 0; i < records.size(); i++) {

				SysMsgCacheEntity record = (SysMsgCacheEntity) records.get(i);

				if (lastItem == null) {
					record.isRead = true;
					lastItem = record;
				} else {
					if (record.status != lastItem.status) {
						record.isRead = true;
						lastItem = record;
					}
				}
			}
		}
	}
}
