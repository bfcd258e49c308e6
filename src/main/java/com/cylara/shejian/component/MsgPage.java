/*
 * A message list page: a ListView inside an NLPullRefreshView, with a spinning empty view shown
 * until rows exist. One ChannelCallback serves as the pull-to-refresh listener and as the
 * adapter's footer callback. dataLoaded is cleared by loads and list access and set only through
 * the static, package-level updateBottomState.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cylara.shejian.R;
import com.cylara.shejian.adapter.MsgItemBinder;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.adapter.ViewHolder;
import com.cylara.shejian.entity.MsgEntity;

public class MsgPage extends RelativeLayout {

	private ListView listView = null;
	private NLPullRefreshView refreshView = null;

	ChannelCallback pullCallback = null;
	/**
	 * Reset to false by getListView, setAdapter and setLoading; only updateBottomState sets it
	 * true.
	 */
	boolean dataLoaded = false;
	/**
	 * Stays 0 until setLoading runs with a refresh view present, then becomes 1; nothing here
	 * resets it.
	 */
	int refreshState = 0;

	public MsgPage(Context context) {
		super(context);
		initViews();
	}

	public MsgPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MsgPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.msg_page, this, true);
		refreshView = (NLPullRefreshView) findViewById(R.id.refresh_root);
		listView = (ListView) findViewById(R.id.listview);

		View emptyView = findViewById(R.id.listview_emptyview);
		ImageView loadingImage = (ImageView) emptyView
				.findViewById(R.id.listview_empty_img);
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loading_anim_rotate);
		animation.setRepeatCount(Animation.INFINITE);
		// The rotation repeats endlessly on the empty view's image; the ListView hides that view
		// once its adapter has items.
		loadingImage.startAnimation(animation);
		listView.setEmptyView(emptyView);

		listView.setDividerHeight(0);
		// The page starts with no adapter, so the empty view with its spinner shows until
		// setAdapter is called.
		listView.setAdapter(null);
		listView.setOnScrollListener(new MsgPageScrollListener(this));
	}

	public final ListView getListView() {
		// Every caller that fetches the list, refreshVisibleItems included, clears dataLoaded as a
		// side effect.
		dataLoaded = false;
		return listView;
	}

	public final void setAdapter(MsgListAdapter adapter) {
		dataLoaded = false;
		listView.setAdapter(adapter);
		dataLoaded = false;
		// The adapter takes the callback that is current at this moment, so setPullCallback must
		// run before setAdapter for the footer to receive it.
		if (adapter != null)
			adapter.setFooterCallback(pullCallback);
	}

	public final void setPullCallback(ChannelCallback callback) {
		pullCallback = callback;
		if (refreshView != null) {
			refreshView.setRefreshListener(callback);
		}
	}

	public final void setLoading(boolean success) {
		dataLoaded = false;
		if (refreshView != null) {
			refreshView.setRefreshing(success);
			// refreshState becomes 1 whether the load succeeded or failed.
			refreshState = 1;
		}
	}

	/**
	 * The list has reached its bottom; no further load-more until the next load ends.
	 */
	static void updateBottomState(MsgPage page) {
		page.dataLoaded = true;
	}

	/**
	 * Called when the page is switched to: rebinds the visible rows, whose images may have been
	 * cached while the page was hidden.
	 */
	public final void onPageShow() {
		refreshVisibleItems();
	}

	public final void refreshVisibleItems(){
		ListView listview = getListView();
		if(listview == null){
			return;
		}
		int fvpos = listview.getFirstVisiblePosition();
		int count = listview.getChildCount();
		// The cast expects setAdapter to have installed a MsgListAdapter.
		MsgListAdapter adapter = (MsgListAdapter)listview.getAdapter();
		for(int i=0; i<count; i++){
			View convertView = listview.getChildAt(i);
			Object tag = convertView.getTag();
			if(tag==null){
				continue;
			}else if(tag instanceof ViewHolder){
				ViewHolder holder = (ViewHolder) tag;
				// Child i shows adapter position first-visible plus i: with the first visible row
				// at 10, child 2 is rebound with item 12. Children whose tag is not a ViewHolder
				// are skipped.
				MsgEntity entity = (MsgEntity)adapter.getItem(i+fvpos);
				MsgItemBinder.bindMsgEntity(entity, holder);
			}
		}
	}
}
