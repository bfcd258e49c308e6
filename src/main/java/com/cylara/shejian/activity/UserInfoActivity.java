/*
 * Login-only screen that shows the current user's profile. It registers its main-looper handler
 * with UserInfoPresenter while visible and starts UserInfoLoadRunnable on a worker. showUserInfo
 * copies a non-null entity into homePage.
 */
package com.cylara.shejian.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.HomePageItemT;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.remote.UserInfoPresenter;

public class UserInfoActivity extends BaseActivity {

	RspUserEntity user; 
	HomePageItemT homePage; 
	
	Handler handler = new UserInfoHandler(this, Looper.getMainLooper());
	
	/**
	 * Static and package-visible, so it takes the activity explicitly; a null entity leaves
	 * homePage as it was.
	 */
	static void showUserInfo(UserInfoActivity activity, RspUserEntity entity) {
		if (entity != null) {
			activity.homePage.setUserInfo(entity);
		}
	}
	
	@Override
	public final boolean requiresLogin() { 
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.userinfo_activity); 
		
		MomentHeaderNor head = (MomentHeaderNor) findViewById(R.id.header); 
		head.setListener(new UserInfoBackListener(this)); 
		head.setMode(4); 
		
		Resources rs = this.getResources();
		String myInfo = rs.getString(R.string.userinfo_title);
		head.setMiddleText(myInfo);
		
		homePage = (HomePageItemT) findViewById(R.id.homepage_item_t);
		UserInfoPresenter.getInstance().addHandler(handler);
		// The worker load is posted after the handler is registered, so a result the presenter
		// delivers has a handler to reach.
		AppGlobal.postToWorker(new UserInfoLoadRunnable(this));
	}
	
	
	
	@Override 
	protected void onDestroy() { 
		super.onDestroy();
		// Removing the handler on destroy keeps the presenter from holding a handler tied to this
		// finished activity.
		UserInfoPresenter.getInstance().removeHandler(handler);
	}
	
	@Override 
	protected void onPause() { 
		super.onPause();
		// The handler is removed both here and in onDestroy; onResume adds it back.
		UserInfoPresenter.getInstance().removeHandler(handler);
	}
	
	@Override 
	protected void onResume() { 
		super.onResume();
		UserInfoPresenter.getInstance().addHandler(handler);
	}
	
}
