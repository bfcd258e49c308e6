package com.cylara.shejian.sort;

import com.billy.dbv2.entity.a;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts ascending by h, then ascending by c. Records equal on both compare as 0.
 */
public final class RecordComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		a info1 = (a) obj1;
		a info2 = (a) obj2;
		int result = 0;

		if (info1.h > info2.h) {
			result = 1;
		} else if (info1.h < info2.h) {
			result = -1;
		} else {
			if (info1.c > info2.c) {
				result = 1;
			} else if (info1.c < info2.c) {
				result = -1;
			} else {
				result = 0;
			}
		}

		return result;
	}

	// 按h分组，标记每组的第一条记录
	public static final void markGroupStarts(List records) {
		// The list must already be sorted by h. This sets i only on the first record of each run
		// of equal h and never clears i on the others. Example: h = 1,1,2,2,2 marks indexes 0 and
		// 2.
		if (records != null) {
			a lastItem = null;
			for (int i = 0; i < records.size(); i++) {

				a myinfo1 = (a) records.get(i);

				if (lastItem == null) {
					myinfo1.i = true;
					lastItem = myinfo1;
				} else {
					a myinfo2 = lastItem;
					if (myinfo1.h != myinfo2.h) {
						myinfo1.i = true;
						lastItem = myinfo1;
					}
				}
			}
		}
	}
}
