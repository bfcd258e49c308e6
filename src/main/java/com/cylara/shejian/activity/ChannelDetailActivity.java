package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.billy.dialog.LoadingDialog;
import com.billy.dialog.VoiceDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.ChannelDetailAdapter;
import com.cylara.shejian.adapter.ChannelDetailViewHolder;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.remote.CacheManager;

import java.util.List;

/**
 * Steps of one channel article (extra "key"). The cached steps show first and the server's steps
 * replace them (ChannelDetailLoadTask); the header's voice icon opens the spoken guide.
 */
public class ChannelDetailActivity extends BaseActivity {

	RspChannelDataEntity channelData;
	ChannelDetailAdapter adapter;
	ListView listView;
	/**
	 * Bound to the main looper and registered with CacheManager from onCreate to onDestroy.
	 */
	Handler handler = new ChannelDetailHandler(ChannelDetailActivity.this,
			Looper.getMainLooper());

	private LoadingDialog loadingDialog;
	private VoiceDialog voiceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_detail_activity);

		channelData = (RspChannelDataEntity) getIntent().getSerializableExtra("key");
		if (channelData == null) {
			finish();
			return;
		}

		MomentHeaderNor header = (MomentHeaderNor) this.findViewById(R.id.header);
		header.setMode(8);
		header.setMiddleText(channelData.name);
		header.setListener(new ChannelDetailBarListener(ChannelDetailActivity.this));

		listView = (ListView) this.findViewById(R.id.channel_detail_listview);
		adapter = new ChannelDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChannelDetailScrollListener(this));

		CacheManager.getInstance().addHandler(handler);
		AppGlobal.postToWorker(new ChannelDetailLoadTask(ChannelDetailActivity.this));
	}

	/**
	 * Any earlier dialog is dismissed first, so only one loading dialog is ever open.
	 */
	final void showLoadingDialog() {
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(this, R.style.MyDialog);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Loading has finished (message 2).
	 */
	final void dismissProgressDialog() {
		dismissLoadingDialog();
	}

	/**
	 * Reads the steps again: the cache first, then the server.
	 */
	final void requestRefresh() {
		AppGlobal.postToWorker(new ChannelDetailLoadTask(ChannelDetailActivity.this));
	}

	/**
	 * Opens the voice dialog, whose choices ChannelDetailActionListener plays.
	 */
	final void showVoiceDialog() {
		if (voiceDialog != null) {
			voiceDialog.dismiss();
		}
		voiceDialog = new VoiceDialog(this);
		voiceDialog.setListener(new ChannelDetailActionListener(ChannelDetailActivity.this));
		voiceDialog.show();
	}

	/**
	 * A new list replaces the shown one, so the list goes back to its first step.
	 */
	final void onListLoaded(List list) {
		listView.setSelection(0);
	}

	/**
	 * Rebinds the visible rows and starts loading their pictures.
	 */
	final void updateVisibleItems() {
		int childCount = listView.getChildCount();
		int firstPos = listView.getFirstVisiblePosition();
		for (int i = 0; i < childCount; i++) {
			View childView = listView.getChildAt(i);
			Object obj = childView.getTag();
			SysMsgCacheEntity item = (SysMsgCacheEntity) adapter.getItem(firstPos + i);
			if (obj instanceof ChannelDetailViewHolder && item != null) {
				ChannelDetailAdapter.bindStep(item, (ChannelDetailViewHolder) obj, false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoadingDialog();
		if (voiceDialog != null) {
			voiceDialog.dismiss();
		}
		CacheManager.getInstance().removeHandler(handler);
	}
}
