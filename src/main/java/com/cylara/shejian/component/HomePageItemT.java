/*
 * Page that lists one user's published messages under a header that shows that user. initViews
 * wires the pull-to-refresh view, the list, the header and the adapter to listener objects that
 * each hold this page. refresh registers mainHandler with the UserInfoPresenter singleton and
 * requests the user's posts. Replies arrive on the main thread through that handler.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cylara.shejian.R;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.remote.UserInfoPresenter;

public class HomePageItemT extends RelativeLayout implements View.OnClickListener {

	/**
	 * These fields are package-private, so the listener and handler classes in this package that
	 * hold this page can read and change them.
	 */
	RspUserEntity user;
	int scrollCount;
	
	private HomePageHeaderView headerView; 
	NLPullRefreshView refreshView;
	
	private ListView listView;
	
	MsgListAdapter adapter;
	
    private boolean firstLayout = true;

    HomeItemCallback loader;
    /**
     * Set by refresh while a load is pending; the loading footer is set only when this flag was
     * still false.
     */
    boolean loading=false;
    private Handler mainHandler = new HomePageThirdHandler(this, Looper.getMainLooper());
    
    public HomePageItemT(Context context) {
        super(context);
        initViews();
    }	
    
    public HomePageItemT(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.homepage_third, this,true);
        refreshView = (NLPullRefreshView)findViewById(R.id.refresh_root);
        refreshView.init();
        listView = (ListView)findViewById(R.id.listview);
        listView.setOnItemClickListener(new HomePageItemClickListener(this));
        headerView= new HomePageHeaderView(getContext());
        
        // addHeaderView must come before setAdapter on older Android versions, so the header goes
        // in first and the real adapter follows.
        listView.addHeaderView(headerView);
        listView.setAdapter(null);
        refreshView.setRefreshListener(new HomePageTopListener(this));
        // Created with no data; the footer callback reaches this page through
        // HomePageLoadMoreListener.
        adapter= new MsgListAdapter(null);
        adapter.setFooterCallback(new HomePageLoadMoreListener(this));
        listView.setAdapter(adapter);
    	listView.setOnScrollListener(new HomePageScrollListener(this));
        headerView.setHeaderListener(new HomePageUserClickListener(this));
    }
    

    @Override
    public void onClick(View v) {

    }

	public final RspUserEntity getUser() {
    return user;
}
	/**
	 * Only updates the header. It does not store the user, so getUser and refresh still depend on
	 * setUser.
	 */
	public final void setUserInfo(RspUserEntity user){
	    if(headerView!=null)
        {
            headerView.showUser(user);
        }
	}

    public final void refresh(){
        // setUser must be called first, because user.userId is read here and cast to int.
        // Registers the handler so the 601/602/-601 replies of fetchMyPublish reach this view.
        UserInfoPresenter.getInstance().addHandler(mainHandler);
        UserInfoPresenter.getInstance().fetchMyPublish((int) user.userId, 0);
        // A refresh made while loading still sends the request but leaves the footer as it is.
        if (!loading) {
            adapter.setFooterState(ListBottomView.STATE_LOADING);
            loading=true;
        }
    }

    public final void setUser(RspUserEntity user) {

        this.user = user;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A page that is gone takes no more replies (they would land in its adapter).
        UserInfoPresenter.getInstance().removeHandler(mainHandler);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header indicator is updated only on the first layout, once its views have sizes;
        // later layouts skip it.
        if (firstLayout) {
            headerView.updateIndicator();
            firstLayout = false;
        }
    }
    
}
