/*
 * Settings screen with fixed rows and a login button, all routed through one onClick that compares
 * the clicked view. It also fills a ListView whose five SettingItems each carry their own
 * listener. Checking for a new version shows a loading dialog and calls
 * RequestManager.requestStartInfo. Replies arrive through a main-looper SettingHandler that
 * RequestManager holds while the activity is resumed, and showUpgradeDialog builds the dialog that
 * hands its url to DialogUrlTask.
 */
package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.billy.dialog.LoadingDialog;
import com.billy.dialog.UpgradeDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.adapter.SettingAdapter;
import com.cylara.shejian.adapter.SettingItem;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.RequestManager;
import com.cylara.shejian.remote.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout checkVersionLayout;
	private RelativeLayout adviceLayout;
	private RelativeLayout myInfoEditLayout;

	private RelativeLayout newUserGuidLayout;
	private RelativeLayout aboutLayout;

	LoadingDialog loadingDialog;
	UpgradeDialog alertDialog;

	// Replaces any open upgrade dialog with a new one.
	void showUpgradeDialog(String title, String content, String url) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = new UpgradeDialog(this);
		// The url goes only to DialogUrlTask, which the dialog uses as its listener.
		alertDialog.setListener(new DialogUrlTask(this, url));
		alertDialog.show();
		alertDialog.setTitleText(title);
		alertDialog.setContentText(content);
	}

	@Override
	public void onClick(View v) {

		if (v == checkVersionLayout) {
			// A repeated tap dismisses the previous loading dialog before starting another
			// request, so only one dialog shows.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = new LoadingDialog(this, R.style.MyDialog);
			loadingDialog.show();
			RequestManager.getInstance().requestStartInfo();
		} else if (v == adviceLayout) {
			Navigator.startInputWithType(this);
		} else if (v == aboutLayout) {
			Navigator.startAbout(this);
		} else if (v == myInfoEditLayout) {
			RspUserEntity userEntity = UserManager.getInstance().getUser();
			// A null user means nobody is logged in, so the edit screen opens only when there is a
			// user entity to edit.
			if (userEntity != null) {
				Navigator.startMyInfoEdit(this, userEntity);
			} else {
				this.showCustomToast("亲，编辑资料需要登录", false);
			}

		} else if (v == loginButton) {
			// Reachable only while the button is visible, which onCreate decides.
			Navigator.startLogin(this);
		} else if (v == newUserGuidLayout) {
			Navigator.startNewUserGuide(this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header);
		header.setListener(new SettingBackListener(SettingActivity.this));
		header.setMiddleText("设置");
		header.setMode(1);

		checkVersionLayout = (RelativeLayout) findViewById(R.id.check_version);
		checkVersionLayout.setOnClickListener(this);
		adviceLayout = (RelativeLayout) findViewById(R.id.advice);
		adviceLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) findViewById(R.id.about);
		aboutLayout.setOnClickListener(this);

		myInfoEditLayout = (RelativeLayout) findViewById(R.id.myinfo_edit);
		myInfoEditLayout.setOnClickListener(this);
		newUserGuidLayout = (RelativeLayout)findViewById(R.id.new_user_guid);
		newUserGuidLayout.setOnClickListener(this);

		loginButton = (Button) this.findViewById(R.id.setting_btn_login);
		loginButton.setOnClickListener(this);

		// Checked only in onCreate and not in onResume, so after a login made from here the button
		// stays visible until the activity is recreated.
		if (UserManager.getInstance().isLogin()) {
			loginButton.setVisibility(View.GONE);
		}

		initSetting();
	}

	/**
	 * Items appear in this order, each labelled from the string resources.
	 */
	private void initSetting() {
		// Looked up only after setContentView in onCreate; each item below pairs a string-resource
		// label with a listener built on this activity.
		listView = (ListView) findViewById(R.id.mListView);

		List<SettingItem> lists = new ArrayList<SettingItem>();

		SettingItem checkUpdateItem = new SettingItem();
		checkUpdateItem.text = getResources().getString(R.string.setting_update);
		checkUpdateItem.listener = new SettingCheckUpdateClickListener(this);
		lists.add(checkUpdateItem);

		SettingItem profileItem = new SettingItem();
		profileItem.text = getResources().getString(R.string.setting_myinfo_edit);
		profileItem.listener = new SettingProfileClickListener(this);
		lists.add(profileItem);

		SettingItem aboutItem = new SettingItem();
		aboutItem.text = getResources().getString(R.string.setting_about);
		aboutItem.listener = new SettingAboutClickListener(this);
		lists.add(aboutItem);

		SettingItem guideItem = new SettingItem();
		guideItem.text = getResources().getString(R.string.setting_newuser_guid);
		guideItem.listener = new SettingPrivacyClickListener(this);
		lists.add(guideItem);

		SettingItem adviceItem = new SettingItem();
		adviceItem.text = getResources().getString(R.string.setting_advice);
		adviceItem.listener = new SettingSignOutClickListener(this);
		lists.add(adviceItem);
		// The adapter is built once from the five items and kept in menuAdapter.
		menuAdapter = new SettingAdapter(lists);
		listView.setAdapter(menuAdapter);

	}

	private SettingAdapter menuAdapter;
	private Button loginButton;
	/**
	 * Bound to the main looper so RequestManager's replies, such as the version check, run on the
	 * UI thread.
	 */
	private Handler handler =new SettingHandler(SettingActivity.this, Looper
			.getMainLooper());
	private ListView listView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().removeHandler(handler);
		// The loading dialog is dismissed here as the activity is destroyed; onPause only
		// unregisters the handler.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		RequestManager.getInstance().removeHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestManager.getInstance().addHandler(handler);
		

	}
}
