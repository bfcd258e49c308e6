/*
 * Edits the signed-in user's profile, seeded from the RspUserEntity passed under "key_user":
 * avatar, nickname, a man/woman checkbox pair and a signature. Tapping the avatar opens a
 * PicSelectDialog, and camera or gallery results are handed to tasks run through
 * AppGlobal.postToWorker. The OK button validates the form, then either sends
 * UserInfoPresenter.updateUserInfo at once with an empty avatar string, or first uploads the
 * chosen image through ImageUploader and parks the form values in the pending fields. One
 * main-looper Handler listens to both UserInfoPresenter and ImageUploader while the activity is
 * resumed.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.dialog.LoadingDialog;
import com.billy.dialog.PicSelectDialog;
import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.ImageUploader;
import com.cylara.shejian.remote.UserInfoPresenter;

import java.util.Vector;

public class MyInfoEditActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public final boolean requiresLogin() {
		return true;
	}

	private RspUserEntity user;
	ImageView userIcon;
	private EditText nickEdit;
	private CheckBox manCheckBox;
	private CheckBox womanCheckBox;
	private EditText describeEdit;
	private Button okButton;
	private TextView detailText;

	private PicSelectDialog iconDialog;

	private LoadingDialog loadingDialog;

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Any dialog already shown is dismissed first, so repeated submits never stack loading
	 * dialogs.
	 */
	final void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(this, R.style.MyDialog);
		loadingDialog.show();
	}

	/**
	 * Request codes told apart in onActivityResult; a requestCrop result is received but ignored.
	 */
	private final int requestCamera = 256;
	private final int requestGallery = 257;
	private final int requestCrop = 258;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// The camera case checks neither resultCode nor data; DecodeAvatarTask gets only the
		// activity.
		case requestCamera:
			AppGlobal.postToWorker(new DecodeAvatarTask(this));
			break;
		case requestGallery:
			// A gallery pick carries its image in the returned Intent, so without one no task is
			// posted.
			if (data != null) {
				AppGlobal.postToWorker(new PickedImageTask(this, data));
			}
			break;
		case requestCrop:
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myinfo_edit_layout);

		user = (RspUserEntity) this.getIntent().getSerializableExtra(
				"key_user");
		if (user == null) {
			// Everything below reads user fields, so without the extra the screen closes instead.
			finish();
			return;
		}

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header_myinfo_edit);
		header.setListener(new MyInfoEditBackCallback(MyInfoEditActivity.this));
		header.setMiddleText(getResources().getString(
				R.string.userinfo_edit_title));
		header.setMiddleTextColor(getResources().getColor(
				R.color.bg_header_main_color));

		userIcon = (ImageView) this.findViewById(R.id.myinfo_edit_usericon);
		userIcon.setOnClickListener(this);

		nickEdit = (EditText) this.findViewById(R.id.myinfo_edit_nick);
		manCheckBox = (CheckBox) this.findViewById(R.id.myinfo_checkbox_man);
		manCheckBox.setChecked(false);
		manCheckBox.setOnClickListener(this);
		womanCheckBox = (CheckBox) this
				.findViewById(R.id.myinfo_checkbox_women);
		womanCheckBox.setChecked(false);
		womanCheckBox.setOnClickListener(this);
		describeEdit = (EditText) this
				.findViewById(R.id.myinfo_edit_describe);
		okButton = (Button) this.findViewById(R.id.myinfo_edit_ok);
		okButton.setOnClickListener(this);

		detailText = (TextView) this.findViewById(R.id.myinfo_edit_txt_detail);
		detailText.setOnClickListener(this);

		String icon = user.avatar;
		ListImageManager.getInstance().loadAvatar(userIcon, icon);
		String nick = user.nickName;

		nickEdit.setText(nick);

		// user.male drives the sex boxes: true checks the man box, false checks the woman box.
		boolean isMan = user.male;

		if (isMan) {
			manCheckBox.setChecked(true);
		} else {
			womanCheckBox.setChecked(true);
		}

		String describe = user.sign;
		describeEdit.setText(describe);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iconDialog != null) {
			iconDialog.dismiss();
		}
		dismissLoading();

		ImageUploader.getInstance().removeHandler(handler);
		UserInfoPresenter.getInstance().removeHandler(handler);
	}

	/**
	 * Empty or null means no new avatar, and OK then sends the update directly; otherwise the path
	 * is parsed as a Uri and uploaded.
	 */
	String avatarPath;
	/**
	 * Filled only on the upload path, so the nickname, sex code and description outlive the click
	 * while the upload runs.
	 */
	String pendingNick;
	int pendingSex;
	String pendingDesc;

	@Override
	public void onClick(View v) {

		if (v == okButton) {
			String nick = nickEdit.getText().toString();
			boolean man = manCheckBox.isChecked();

			// Sex code 1 when the man box is checked, else 0; the box pair always keeps exactly
			// one checked, so 0 means woman.
			int sex = man ? 1 : 0;
			// Nickname is checked first, then description; an empty value for either shows a toast
			// and sends nothing, and no loading dialog appears.
			if (!TextUtils.isEmpty(nick)) {
				String desc = describeEdit.getText().toString();
				if (!TextUtils.isEmpty(desc)) {

					showLoading();
					if (TextUtils.isEmpty(avatarPath)) {
						UserInfoPresenter.getInstance().updateUserInfo("", nick,
								sex, desc);
					} else {
						pendingNick = nick;
						pendingSex = sex;
						pendingDesc = desc;
						Uri uri = Uri.parse(avatarPath);
						Vector<Uri> uris = new Vector<Uri>();
						uris.add(uri);
						ImageUploader.getInstance().uploadImages(uris);
					}
				} else {
					this.showCustomToast("既然来了，描述就写点什么吧?", false);
				}
			} else {
				this.showCustomToast("昵称不能为空", false);
			}
		} else if (v == detailText) {
			// Request code 0 matches no case in onActivityResult, so its result falls to the
			// default branch.
			Navigator.startMyInfoEditDetailForResult(this, 0);
		} else if (v == manCheckBox) {
			// user.male mirrors the selection, which keeps the two boxes working as a pair. A tap on
			// the box already checked unchecks it, so it is checked again.
			if (!user.male) {
				user.male = true;
				manCheckBox.setChecked(true);
				womanCheckBox.setChecked(false);
			} else {
				manCheckBox.setChecked(true);
			}
		} else if (v == womanCheckBox) {
			// Mirror of the man branch for the woman box.
			if (user.male) {
				user.male = false;
				manCheckBox.setChecked(false);
				womanCheckBox.setChecked(true);
			} else {
				womanCheckBox.setChecked(true);
			}
		} else if (v == userIcon) {
			// A new dialog is built on each tap; onDestroy dismisses only the one held last.
			iconDialog = new PicSelectDialog(MyInfoEditActivity.this);
			iconDialog.setListener(new PhotoSourceCallback(this));
			iconDialog.setCancelable(true);
			iconDialog.show();
		}
	}

	/**
	 * Bound to the main looper so upload and profile replies run on the UI thread.
	 */
	Handler handler = new MyInfoEditHandler(MyInfoEditActivity.this,
			Looper.getMainLooper());

	@Override
	protected void onPause() {
		super.onPause();
		UserInfoPresenter.getInstance().removeHandler(handler);
		ImageUploader.getInstance().removeHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfoPresenter.getInstance().addHandler(handler);
		ImageUploader.getInstance().addHandler(handler);
	}

}
