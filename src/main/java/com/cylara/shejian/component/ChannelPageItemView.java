/*
 * Channel list page that joins a BaseMsgPage list, a ChannelDataAdapter, a main-looper
 * ChannelHandler and a ChannelItemCallback. Load tasks run on the thread pool, read the local
 * cache and post their results to the handler, which is also registered with CacheManager. Tapping
 * the header opens ChannelActivity for a result. A RESULT_OK passed back through onResultReceived
 * sets refreshPending and reloads, so the handler clears the list on its next prepend.
 */
package com.cylara.shejian.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.ChannelActivity;
import com.cylara.shejian.adapter.ChannelDataAdapter;
import com.cylara.shejian.adapter.ChannelDataViewHolder;
import com.cylara.shejian.component.base.BaseMsgPage;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.remote.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道列表
 */
public final class ChannelPageItemView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout header;
    private Button cancelButton;
    private ChannelCallback msgCallback;
    private List channelList = new ArrayList();
    ChannelDataAdapter channelAdapter;
    /**
     * Bound to the main looper, so messages posted from thread-pool tasks run on the UI thread.
     */
    Handler handler;
    TextView titleView;
    BaseMsgPage msgPage;
    /**
     * Set after a RESULT_OK channel selection; ChannelHandler empties the adapter on the next
     * prepend message and then clears this flag.
     */
    boolean refreshPending;

    public ChannelPageItemView(Context context) {
        super(context);

        // The callback and handler are created before inflation and before loadChannels, because
        // the load task posts to handler and the handler reads channelAdapter, msgPage and
        // titleView.
        msgCallback = new ChannelItemCallback(this);
        handler = new ChannelHandler(this, Looper.getMainLooper());
        ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
            inflate(R.layout.channeldata_layout_pageitem, this, true);
        cancelButton = (Button)findViewById(R.id.homepage_channel_btn_cancle);
        cancelButton.setOnClickListener(this);
        header = (RelativeLayout)findViewById(R.id.header);
        header.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.homepage_channel_title);

        msgPage = (BaseMsgPage)findViewById(R.id.msgpage);
        msgPage.setListener(msgCallback);

        channelAdapter = new ChannelDataAdapter();
        msgPage.setAdapter(channelAdapter);
        // The same callback goes to both msgPage and the adapter, so refresh, paging and footer
        // events all reach one ChannelItemCallback.
        channelAdapter.setListener(msgCallback);
        
        msgPage.getListView().setDivider(null);
        msgPage.getListView().setDividerHeight(0);

        CacheManager.getInstance().addHandler(handler);
        msgPage.getListView().setOnItemClickListener(new ChannelItemClickListener(this));

        // Started last, so every field the handler touches is assigned before any result can be
        // posted.
        loadChannels();
    }

    public static void reset() {
    }

    /**
     * Runs ChannelRefreshTask 500 ms later on the thread pool; the footer-click and load-more
     * callbacks call this.
     */
    static void loadNextPageDelayed(ChannelPageItemView page) {
        ThreadPoolManager.getInstance().executeDelayed(new ChannelRefreshTask(page), 500L);
    }

    final void loadChannels() {
        ThreadPoolManager.getInstance().execute(new ChannelLoadTask(this));
    }

    /**
     * Static accessor that ChannelHandler uses to reset the flag after it has cleared the list.
     */
    static void clearRefreshPending(ChannelPageItemView page) {
        page.refreshPending = false;
    }

    /**
     * Rebinds the rows on screen without notifying the adapter. Row i maps to adapter position
     * firstPos + i, so with first visible position 5 and three children it rebinds items 5, 6 and
     * 7. Rows whose tag is not a ChannelDataViewHolder are skipped.
     */
    public final void refreshVisibleItems() {
        int childCount = msgPage.getListView().getChildCount();
        int firstPos = msgPage.getListView().getFirstVisiblePosition();

        for (int i = 0; i < childCount; i++) {
            View childView = msgPage.getListView().getChildAt(i);
            Object obj = childView.getTag();
            if (obj != null && obj instanceof ChannelDataViewHolder) {
                ChannelDataViewHolder holder = (ChannelDataViewHolder) obj;
                RspChannelDataEntity entity = (RspChannelDataEntity) channelAdapter.getItem(firstPos + i);
                ChannelDataAdapter.bindItem(holder, entity, true);
            }
        }
    }

    public final void onPageShow() {
        refreshVisibleItems();
    }

    /**
     * Only RESULT_OK reloads; any other result code leaves the list as it is.
     */
    public final void onResultReceived(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                refreshPending = true;
                loadChannels();
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelButton) {
            // The cancel button only hides the header; the selected channel does not change.
            header.setVisibility(View.GONE);
        } else if (v == header) {
            // The view's context must be an Activity, because of the cast and
            // startActivityForResult; request code 513 is used for ChannelActivity.
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(activity, ChannelActivity.class);
            activity.startActivityForResult(intent, 513);
        }
    }
}
