/*
 * Reads the email with surrounding spaces trimmed and rejects an empty one with a toast. Otherwise
 * it shows a loading dialog and passes the email to UserManager.findPwd. The handler is added to
 * UserManager in onResume and removed in onPause, so it is registered only while this screen is in
 * front. onDestroy removes it once more and dismisses the last dialog.
 */
package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.remote.UserManager;

/**
 * Asks the server to mail the password of the given email through UserManager.findPwd;
 * results reach FindPwdHandler while the activity is resumed.
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText emailEdit;
	private Button sendButton;

	/**
	 * A new dialog is made on each send and stored here; onDestroy dismisses only the one held
	 * last.
	 */
	LoadingDialog progressDialog;

	private Handler handler = new FindPwdHandler(this, Looper.getMainLooper());

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			// Because of trim, an email of only spaces counts as empty and never reaches findPwd.
			String email = emailEdit.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				showCustomToast(getResources().getString(R.string.login_tips_email_empty), false);
			} else {
				progressDialog = new LoadingDialog(this, R.style.MyDialog);
				progressDialog.show();
				UserManager.getInstance().findPwd(email);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_activity);

		MomentHeaderNor header = (MomentHeaderNor) findViewById(R.id.header);
		header.setListener(new FindPwdBarListener(this));
		header.setMode(1);
		header.setLeftText(getResources().getString(R.string.findpwd_title));

		emailEdit = (EditText) findViewById(R.id.findpwd_edittext_email);
		sendButton = (Button) findViewById(R.id.findpwd_btn_send);
		sendButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserManager.getInstance().addHandler(handler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserManager.getInstance().removeHandler(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserManager.getInstance().removeHandler(handler);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
