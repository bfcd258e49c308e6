/*
 * Checks the email (trimmed) and the password (as typed), then shows a loading dialog and sends a
 * login request tagged with a fresh sequence number. The register link opens RegisterActivity for
 * a result, and a RESULT_OK from it ends this screen with RESULT_OK too. The find-password link
 * goes through Navigator. The UserManager handler is registered from onResume to onPause.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.UserManager;

/**
 * Logs in with email and password through UserManager.login; results reach LoginHandler while
 * the activity is resumed. Also the way on to registering and finding a password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for RegisterActivity; onActivityResult reacts to this code alone.
	 */
	private final int registerRequestCode = 1;

	private EditText emailEdit;
	private EditText pwdEdit;
	private Button loginButton;
	private TextView registerText;
	private TextView findPwdText;

	LoadingDialog progressDialog;

	/**
	 * Bound to the main looper, so LoginHandler handles its messages on the UI thread.
	 */
	private Handler handler = new LoginHandler(this, Looper.getMainLooper());

	/**
	 * Drops the reference once the dialog is dismissed.
	 */
	void clearProgressDialog() {
		// After this, onDestroy finds null and does not dismiss anything.
		progressDialog = null;
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			String email = emailEdit.getText().toString().trim();
			// The password is not trimmed, so leading or trailing spaces are sent as part of it;
			// only an empty string is rejected.
			String pwd = pwdEdit.getText().toString();
			// The email is checked first, so when both fields are empty only the email toast
			// shows.
			if (TextUtils.isEmpty(email)) {
				showCustomToast(getResources().getString(R.string.login_tips_email_empty), false);
			} else if (TextUtils.isEmpty(pwd)) {
				showCustomToast(getResources().getString(R.string.login_tips_pwd_empty), false);
			} else {
				progressDialog = new LoadingDialog(this, R.style.MyDialog);
				progressDialog.show();
				// Each attempt takes a new number from RequestIdGenerator's counter, so two taps
				// send two different seq values.
				UserManager.getInstance().login(RequestIdGenerator.nextId(), email, pwd);
			}
		} else if (v == registerText) {
			startActivityForResult(new Intent(this, RegisterActivity.class), registerRequestCode);
		} else if (v == findPwdText) {
			Navigator.startFindPwd(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		MomentHeaderNor header = (MomentHeaderNor) findViewById(R.id.header);
		header.setListener(new LoginBarListener(this));
		header.setMode(1);
		header.setLeftText(getResources().getString(R.string.login_title));

		emailEdit = (EditText) findViewById(R.id.login_edittext_email);
		pwdEdit = (EditText) findViewById(R.id.login_edittext_pwd);
		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(this);
		registerText = (TextView) findViewById(R.id.login_txt_register);
		registerText.setOnClickListener(this);
		findPwdText = (TextView) findViewById(R.id.login_txt_findpwd);
		findPwdText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A registered account is logged in, so the login screen is done too.
		if (requestCode == registerRequestCode && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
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
