package com.cylara.shejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.billy.dialog.LoadingDialog;
import com.billy.dialog.LoginDialog;
import com.billy.dialog.SysMsgDialog;
import com.billy.dialog.UpgradeDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.BannerPagerAdapter;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.component.ChannelPageItemView;
import com.cylara.shejian.component.HomePageHeaderSub;
import com.cylara.shejian.component.HomePageSecondView;
import com.cylara.shejian.component.MomentHeader;
import com.cylara.shejian.component.MsgPage;
import com.cylara.shejian.remote.CacheManager;
import com.cylara.shejian.remote.MsgManager;
import com.cylara.shejian.remote.PublishManager;
import com.cylara.shejian.remote.RequestManager;
import com.cylara.shejian.remote.SysMsgPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: title bar, three tabs and a pager holding the daily tips panel, the channel page
 * and the timeline. Two back presses within 800 ms exit the app.
 */
public class MainActivity extends BaseActivity {

	MomentHeader header;
	ViewPager viewPager;
	HomePageSecondView firstPage;
	ChannelPageItemView secondPage;
	MsgPage msgPage;
	MsgListAdapter adapter;
	ChannelCallback pageCallback = new MainPageCallback(this);
	SysMsgDialog pendingDialog;

	int currentTab = 0;
	boolean firstResume = true;
	long lastResumeTime = 0;

	private LoadingDialog loadingDialog;
	private UpgradeDialog upgradeDialog;
	private Handler handler = new MainHandler(this, Looper.getMainLooper());
	// A handler of its own for RequestManager, which is dropped in onPause.
	private Handler requestHandler = new MainHandler(this, Looper.getMainLooper());

	/**
	 * The first page is on screen (from the cache) or asked for; later 102s only mark the end.
	 */
	void clearFirstResume() {
		firstResume = false;
	}

	void showLoadingDialog(String tips) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(this, R.style.MyDialog);
		loadingDialog.show();
		loadingDialog.showTips(tips);
	}

	void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	// Replaces any open upgrade dialog with a new one.
	void showUpdateDialog(String titleVer, String contents, String downloadUrl) {
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		upgradeDialog = new UpgradeDialog(this);
		upgradeDialog.setListener(new OpenUrlCallback(this, downloadUrl));
		upgradeDialog.show();
		upgradeDialog.setTitleText(titleVer);
		upgradeDialog.setContentText(contents);
	}

	void requireLogin() {
		LoginDialog dialog = new LoginDialog(this);
		dialog.setListener(new MainPermissionListener(this));
		dialog.show();
	}

	@Override
	protected boolean handlesBackKey() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		header = (MomentHeader) findViewById(R.id.main_header);
		header.setListener(new HeaderMoreCallback(this));

		firstPage = new HomePageSecondView(this);
		secondPage = new ChannelPageItemView(this);
		msgPage = new MsgPage(this);
		// The callback goes in before any adapter, which takes it as its footer callback.
		msgPage.setPullCallback(pageCallback);
		msgPage.getListView().setOnItemClickListener(new MsgItemClickListener(this));

		List<View> pages = new ArrayList<View>();
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(msgPage);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// All three pages stay alive, so their handlers keep working off screen.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new BannerPagerAdapter(pages));

		HomePageHeaderSub headerSub = (HomePageHeaderSub) findViewById(R.id.main_header_sub);
		headerSub.setTabClickListener(new TabSelectCallback(this));
		headerSub.bindViewPager(viewPager);
		headerSub.bindPageListener(new MainPageChangeListener(this));

		findViewById(R.id.main_btn_share).setOnClickListener(new ShareClickListener(this));

		MsgManager.getInstance().addHandler(handler);
		SysMsgPresenter.getInstance().addHandler(handler);
		CacheManager.getInstance().addHandler(handler);
		PublishManager.getInstance().addHandler(handler);

		MsgManager.getInstance().requestCachedMsgList(null);
		RequestManager.getInstance().requestStartInfo();
		SysMsgPresenter.getInstance().requestSysMsg();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The channel page started ChannelActivity with 513.
		if (requestCode == 513) {
			secondPage.onResultReceived(resultCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while in front, so a version check from the settings screen does not
		// open a second dialog here.
		RequestManager.getInstance().addHandler(requestHandler);
		SysMsgPresenter.getInstance().refreshUnreadCount();
		if (lastResumeTime == 0) {
			lastResumeTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		RequestManager.getInstance().removeHandler(requestHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MsgManager.getInstance().removeHandler(handler);
		SysMsgPresenter.getInstance().removeHandler(handler);
		CacheManager.getInstance().removeHandler(handler);
		PublishManager.getInstance().removeHandler(handler);
		dismissLoadingDialog();
		if (pendingDialog != null) {
			pendingDialog.dismiss();
		}
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
	}
}
