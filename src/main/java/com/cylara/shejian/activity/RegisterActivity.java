/*
 * Registers an account from an email, password and nickname. The single button validates in order
 * (email format, password, nickname) and shows a toast for the first failure. When all pass it
 * shows a cancelable loading dialog and calls UserManager.register with the client type from
 * AppConfig. Results come back through a RegisterHandler that UserManager holds only while the
 * activity is resumed.
 */
package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.remote.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button verifyCodeButton;

	private EditText emailEdit;
	private EditText pwdEdit;
	private EditText nickEdit;

	LoadingDialog loadingDialog;

	/**
	 * Drops the reference without dismissing, so onDestroy then skips the dismiss.
	 */
	void clearLoadingDialog() {
		loadingDialog = null;
	}

	@Override
	public void onClick(View v) {
		if (v == verifyCodeButton) {

			String email = emailEdit.getText().toString();
			String nick = nickEdit.getText().toString();

			boolean emailRet;
			if (!TextUtils.isEmpty(email)) {
				String emailReg = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

				Pattern emailPattern = Pattern.compile(emailReg);
				Matcher emailMatcher = emailPattern.matcher(email);
				// emailRet is true for an empty or malformed address, and both cases show the same
				// email tip.
				emailRet = !emailMatcher.matches();
			} else {
				emailRet = true;
			}

			if (emailRet) {
				this.showCustomToast(
						this.getResources().getString(
								R.string.login_tips_email_empty), false);

			} else {

				String pwd = pwdEdit.getText().toString();

				if (TextUtils.isEmpty(pwd)) {
					this.showCustomToast(
							this.getResources().getString(
									R.string.login_tips_pwd_empty), false);

				} else if (TextUtils.isEmpty(nick)) {
					this.showCustomToast(
							this.getResources().getString(
									R.string.login_tips_nick_empty), false);
				} else {

					int type = AppConfig.getClientType();

					loadingDialog = new LoadingDialog(this, R.style.MyDialog);
					// Cancelable, also by touching outside, so the user can close the dialog while
					// the request is pending.
					loadingDialog.setCancelable(true);
					loadingDialog.setCanceledOnTouchOutside(true);
					loadingDialog.show();
					// Called after the dialog is shown; the argument order is nick, password,
					// email, client type.
					UserManager.getInstance().register(nick, pwd, email, type);
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header);
		header.setListener(new RegisterBackListener(RegisterActivity.this));
		header.setMode(1);
		header.setLeftText(this.getResources().getString(
				R.string.login_str_btn_registe));

		verifyCodeButton = (Button) this
				.findViewById(R.id.registe_getverifycode_btn);

		verifyCodeButton.setOnClickListener(this);

		emailEdit = (EditText) this.findViewById(R.id.register_edittext_tel);
		pwdEdit = (EditText) this.findViewById(R.id.register_edittext_pwd);
		nickEdit = (EditText) this.findViewById(R.id.register_edittext_nick);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		UserManager.getInstance().removeHandler(handler);
	}

	private Handler handler = new RegisterHandler(RegisterActivity.this);

	@Override
	protected void onPause() {
		super.onPause();
		UserManager.getInstance().removeHandler(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserManager.getInstance().addHandler(handler);
	}
}
