/*
 * Builds a pull-to-refresh list page from the base_msg_page layout and hands its list to a
 * MsgPageScrollListener, which reads and writes scrollCount, loadFinished and listener directly.
 * setAdapter and setRefreshing reset both of those counters, so the next scroll notifies again and
 * reaching the end can request one more load. getListView clears only loadFinished. setListener
 * gives the same ChannelCallback to the refresh view, so refresh and scroll events reach one
 * callback.
 */
package com.cylara.shejian.component.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cylara.shejian.R;
import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.component.NLPullRefreshView;

public class BaseMsgPage extends RelativeLayout {
    private ListView listView = null;
    NLPullRefreshView refreshView = null;
    ChannelCallback listener = null;
    /**
     * Counts onScroll calls since the last reset; the scroll listener notifies only when this
     * reaches 1.
     */
    int scrollCount = 0;
    /**
     * Becomes true after an idle stop at the last row; while true, further idles at the end do not
     * call onLoadMore.
     */
    boolean loadFinished = false;

    public BaseMsgPage(Context context) {
        super(context);
        initViews();
    }

    public BaseMsgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseMsgPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called by every constructor. Inflating with attachToRoot true makes the layout children of
     * this page, so the findViewById calls below find them.
     */
    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.base_msg_page, this, true);
        this.refreshView = (NLPullRefreshView) findViewById(R.id.refresh_root);
        this.listView = (ListView) findViewById(R.id.listview);
        View emptyView = findViewById(R.id.listview_emptyview);
        ImageView ivProgress= (ImageView)emptyView.findViewById(R.id.listview_empty_img);
        // The empty view's image spins forever and is shown by the ListView whenever it has no
        // rows.
        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.loading_anim_rotate);
        anim.setRepeatCount(Animation.INFINITE);
        ivProgress.startAnimation(anim);
        this.listView.setEmptyView(emptyView);
        this.listView.setOnScrollListener(new MsgPageScrollListener(this));
    }

    /**
     * Clears loadFinished on every call, so the next idle at the last row can trigger onLoadMore
     * again.
     */
    public final ListView getListView() {
        this.loadFinished = false;
        return this.listView;
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.scrollCount = 0;
        this.loadFinished = false;
        this.listView.setAdapter(adapter);
    }

    /**
     * The refresh view gets the same callback object, so one listener handles both pulling and
     * scrolling.
     */
    public final void setListener(ChannelCallback listener) {
        this.listener = listener;
        if (this.refreshView != null) {
            this.refreshView.setRefreshListener(listener);
        }
    }

    public final void setRefreshing(boolean refreshing) {
        this.scrollCount = 0;
        this.loadFinished = false;
        if (this.refreshView != null) {
            this.refreshView.setRefreshing(refreshing);
        }
    }
}
