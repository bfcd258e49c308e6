package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.billy.prefs.ChannelPrefs;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.ChannelAdapter;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.component.base.BaseMsgPage;
import com.cylara.shejian.remote.CacheManager;

/**
 * Channel chooser, started for result 513. The cached channels show first (ChannelLoadRunnable);
 * an empty cache or a pull asks the server. Confirm saves a changed choice and returns RESULT_OK.
 */
public class ChannelActivity extends BaseActivity {

	int channelId;
	String channelName;
	ChannelAdapter adapter;
	BaseMsgPage msgPage;
	/**
	 * Bound to the main looper and registered with CacheManager from onCreate to onDestroy.
	 */
	Handler refreshHandler = new ChannelHandler(ChannelActivity.this,
			Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);

		MomentHeaderNor header = (MomentHeaderNor) this.findViewById(R.id.header);
		header.setMode(9);
		header.setMiddleText(getResources().getString(R.string.channel_title));
		header.setListener(new ChannelConfirmListener(ChannelActivity.this));

		// The stored choice starts selected.
		channelId = ChannelPrefs.getSelectId();
		channelName = ChannelPrefs.getSelectName();
		adapter = new ChannelAdapter(channelId);

		msgPage = (BaseMsgPage) this.findViewById(R.id.msgpage);
		msgPage.setListener(new ChannelBackListener(ChannelActivity.this));
		msgPage.setAdapter(adapter);
		msgPage.getListView().setOnItemClickListener(
				new ChannelItemClickListener(ChannelActivity.this));

		CacheManager.getInstance().addHandler(refreshHandler);
		AppGlobal.postToWorker(new ChannelLoadRunnable(ChannelActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CacheManager.getInstance().removeHandler(refreshHandler);
	}
}
