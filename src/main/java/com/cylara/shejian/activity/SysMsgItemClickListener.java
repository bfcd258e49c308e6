/*
 * A tap marks the row read in the adapter, shows the entity in a SysMsgDialog and saves the read
 * state on the thread pool.
 */
package com.cylara.shejian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.billy.dbv2.entity.SysMsgEntity;
import com.billy.dialog.SysMsgDialog;
import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.R;

final class SysMsgItemClickListener implements AdapterView.OnItemClickListener {
	final SysMsgActivity activity;

	SysMsgItemClickListener(SysMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View view,
			final int position, final long id) {
		final SysMsgEntity item = (SysMsgEntity) activity.adapter
				.getItem(position);
		// markRead runs before the null check, so the row is updated even when getItem gives no
		// entity.
		activity.adapter.markRead(position);
		if (item != null) {
			SysMsgDialog dlg = new SysMsgDialog(activity, R.style.MyDialogBg);
			dlg.show();
			dlg.bindSysMsg(item);

			ThreadPoolManager.getInstance().execute(
					new SysMsgDeleteRunnable(this, item));
		}
	}
}
