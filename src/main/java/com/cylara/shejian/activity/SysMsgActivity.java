/*
 * System message list screen. It sets up the header and the list, attaches item-click and
 * load-more listeners, and starts SysMsgLoadRunnable on the thread pool. Results come back through
 * a SysMsgHandler on the main looper that holds this activity.
 */
package com.cylara.shejian.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.SysMsgAdapter;
import com.cylara.shejian.component.MomentHeaderNor;

public class SysMsgActivity extends BaseActivity {
	
	/**
	 * Package-visible message codes, so other classes in the package can share the same values.
	 */
	static final int refreshWhat = 256;
	static final int loadMoreWhat = 257;
	
	SysMsgAdapter adapter;
	/**
	 * Package-visible flag for the package's other classes; nothing in this class changes it.
	 */
	boolean loading = false;
	Handler handler = new SysMsgHandler(this, Looper.getMainLooper());
	
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmsg_layout);
		
		MomentHeaderNor head = (MomentHeaderNor)this.findViewById(R.id.sysmsg_header);
		head.setListener(new SysMsgBackListener(this));
		head.setMode(6);
		
		Resources rs = this.getResources();
		String txtTitle = rs.getString(R.string.sysmsg_title);
		head.setMiddleText(txtTitle); 
		
		listView = (ListView)this.findViewById(R.id.sysmsg_listview);
		listView.setOnItemClickListener(new SysMsgItemClickListener(this));
		// The adapter is attached before the load task starts, so results have a list to fill.
		adapter = new SysMsgAdapter();
		listView.setAdapter(adapter);
		adapter.setFooterListener(new SysMsgLoadMoreListener(this));
		ThreadPoolManager.getInstance().execute(new SysMsgLoadRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing queued messages and callbacks keeps late results from reaching the destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
	}
}
