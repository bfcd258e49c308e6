/*
 * Shows one message with its comment list. The MsgEntity passed under "key_msg_item" is bound to a
 * header view at the top of the list, and the bottom button group gets a reply callback. The first
 * comment request goes to CommentManager before the CommentAdapter is installed with its footer in
 * the loading state. Replies reach the activity through a main-looper Handler that CommentManager
 * holds only between onResume and onPause; onDestroy removes it once more.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.CommentAdapter;
import com.cylara.shejian.adapter.LoadMoreListener;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.component.MsgDetailBottomBtnGroup;
import com.cylara.shejian.component.MsgDetailUserHeader;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.CommentManager;

public class MsgDetailActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Bound to the main looper so CommentManager's messages run on the UI thread, where the list
	 * and adapter can be touched.
	 */
	private Handler handler = new MsgDetailHandler(MsgDetailActivity.this,
			Looper.getMainLooper());
	private LoadMoreListener listener = new MsgDetailBottomCallback(
			MsgDetailActivity.this);
	MsgEntity msgEntity;
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_detail_layout);

		Intent intent = getIntent();
		if (intent != null) {
			msgEntity = (MsgEntity) intent
					.getSerializableExtra("key_msg_item");
		}

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header);
		header.setMode(3);
		header.setMiddleText(getResources().getString(R.string.msg_detail_title));
		header.setListener(new MsgDetailCallback(MsgDetailActivity.this));

		listView = (ListView) findViewById(R.id.msg_detail_listview);

		listView.setOnScrollListener(new MsgDetailScrollListener(this));

		// header
		MsgDetailUserHeader userHeaderView = new MsgDetailUserHeader(this);
		userHeaderView.setHeaderListener(new MsgDetailEmptyCallback(this));
		userHeaderView.bindEntity(msgEntity);

		// The header is added before any real adapter is set, since older ListView versions reject
		// addHeaderView after setAdapter.
		listView.addHeaderView(userHeaderView);

		listView.setAdapter(null);

		MsgDetailBottomBtnGroup replyBtnGroup = (MsgDetailBottomBtnGroup) findViewById(R.id.msg_detail_bottom_btn_group);

		replyBtnGroup.setListener(new ReplyCallback(MsgDetailActivity.this));

		// The cast keeps only the low 32 bits of msgEntity.msgId.
		int id = (int) msgEntity.msgId;

		CommentManager.getInstance().requestCommentList(id, 0);

		adapter = new CommentAdapter(this);
		// The footer starts in the loading state to cover the comment request already sent above;
		// the listener receives the adapter's load-more events.
		adapter.setFooterState(ListBottomView.STATE_LOADING);
		adapter.setListener(listener);
		listView.setAdapter(adapter);
	}

	CommentAdapter adapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommentManager.getInstance().removeHandler(handler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommentManager.getInstance().removeHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommentManager.getInstance().addHandler(handler);
	}

}
