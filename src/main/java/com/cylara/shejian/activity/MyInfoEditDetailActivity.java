/*
 * Collects age, height and weight, an occupation choice from three radio buttons and up to three
 * of nine checkboxes, then sends them through PublishManager.updateUserDetail. The OK handler
 * validates in a fixed order: age, height, weight, then the checkbox count. The first failure
 * shows a toast and stops. On success a loading dialog is shown, and the radio choice and
 * checkboxes are packed into a style code and a bitmask. A main-looper Handler is registered with
 * PublishManager only while the activity is resumed.
 */
package com.cylara.shejian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.remote.PublishManager;

public class MyInfoEditDetailActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public final boolean requiresLogin() {
		return true;
	}

	private EditText ageEdit;
	private EditText heightEdit;
	private EditText weightEdit;

	private RadioButton bailingRadio;
	private RadioButton lanlingRadio;
	private RadioButton xueshengRadio;

	private CheckBox changweiCheck;
	private CheckBox yanjingCheck;
	private CheckBox pifuCheck;
	private CheckBox erduoCheck;
	private CheckBox xinqingCheck;
	private CheckBox yixianCheck;
	private CheckBox ganzangCheck;
	private CheckBox xinzangCheck;
	private CheckBox huxidaoCheck;

	private Button okButton;

	private LoadingDialog loadingDialog;

	/**
	 * Dismisses without clearing the field, so later calls dismiss the same dialog again.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myinfo_edit_detail_layout);

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header_myinfo_detail_edit);
		header.setListener(new MyInfoEditDetailBackListener(this));
		header.setMode(6);
		header.setMiddleText(getResources().getString(
				R.string.userinfo_edit_detail_title));

		okButton = (Button) this.findViewById(R.id.myinfo_detail_edit_ok);
		okButton.setOnClickListener(this);

		ageEdit = (EditText) this
				.findViewById(R.id.myinfo_edit_detail_edit_age);
		heightEdit = (EditText) this
				.findViewById(R.id.myinfo_edit_detail_edit_height);
		weightEdit = (EditText) this
				.findViewById(R.id.myinfo_edit_detail_edit_weight);

		bailingRadio = (RadioButton) this
				.findViewById(R.id.myinfo_edit_detail_radiobtn_bailing);
		lanlingRadio = (RadioButton) this
				.findViewById(R.id.myinfo_edit_detail_radio_lanling);
		xueshengRadio = (RadioButton) this
				.findViewById(R.id.myinfo_edit_detail_radio_xuesheng);

		changweiCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_changwei);
		yanjingCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_yanjing);
		pifuCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_pifu);
		erduoCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_erduo);
		xinqingCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_xinqing);
		yixianCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_yixian);
		ganzangCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_ganzang);
		xinzangCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_xinzang);
		huxidaoCheck = (CheckBox) this
				.findViewById(R.id.myinfo_edit_detail_checkbox_huxidao);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoading();
		PublishManager.getInstance().removeHandler(handler);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String ageStr = ageEdit.getText().toString();

			// Each field takes one to nine digits, so no Integer.parseInt below can throw.
			if (!ageStr.matches("\\d{1,9}")) {
				this.showCustomToast("年龄数据不合法!", false);
			} else {
				int ageInt = Integer.parseInt(ageStr);
				// Inclusive range 10 to 80: "9" and "81" are refused, "10" and "80" pass.
				if (ageInt < 10) {
					this.showCustomToast("亲，我不相信您的年龄低于10岁", false);
				} else if (ageInt > 80) {
					this.showCustomToast("亲，我不相信您的年龄高于80岁", false);
				} else {
					String heightStr = heightEdit.getText().toString();

					if (heightStr.matches("\\d{1,9}")) {
						int heightInt = Integer.parseInt(heightStr);
						// Height must lie in 130 to 220 inclusive, the unit being cm per the
						// messages.
						if (heightInt < 130) {
							this.showCustomToast("亲，我不相信您的身高低于130cm",
									false);
						} else if (heightInt > 220) {
							this.showCustomToast("亲，我不相信您的身高高于220cm",
									false);
						} else {
							String weightStr = weightEdit.getText().toString();

							if (weightStr.matches("\\d{1,9}")) {
								int weightInt = Integer.parseInt(weightStr);
								// Weight must lie in 60 to 230 inclusive; the messages give the
								// unit as jin.
								if (weightInt < 60) {
									this.showCustomToast(
											"亲，我不相信您的体重低于60斤", false);
								} else if (weightInt > 230) {
									this.showCustomToast(
											"亲，我不相信您的体重大于230斤", false);
								} else {
									// Style 1 or 2 for the first two radios; 3 whenever neither is
									// checked, including when no radio is checked at all.
									int style = 0;

									if (bailingRadio.isChecked()) {
										style = 1;
									} else if (lanlingRadio.isChecked()) {
										style = 2;
									} else {
										style = 3;
									}

									// Counted first so an over-limit selection is refused before
									// any dialog appears.
									int worstCount = 0;
									if (changweiCheck.isChecked()) {
										worstCount++;
									}
									if (yanjingCheck.isChecked()) {
										worstCount++;
									}
									if (pifuCheck.isChecked()) {
										worstCount++;
									}
									if (erduoCheck.isChecked()) {
										worstCount++;
									}
									if (xinqingCheck.isChecked()) {
										worstCount++;
									}
									if (yixianCheck.isChecked()) {
										worstCount++;
									}
									if (ganzangCheck.isChecked()) {
										worstCount++;
									}
									if (xinzangCheck.isChecked()) {
										worstCount++;
									}
									if (huxidaoCheck.isChecked()) {
										worstCount++;
									}
									
									// At most three boxes: with four checked this shows the toast
									// and nothing is sent.
									if (worstCount <=3) {
										
										
										// Any earlier dialog is dismissed before the new one
										// replaces the field, so only one shows; within this class
										// only the next submit or onDestroy dismisses it.
										dismissLoading();
										loadingDialog = new LoadingDialog(
												MyInfoEditDetailActivity.this,
												R.style.MyDialogBg);
										loadingDialog.show();
										loadingDialog.showTips("正在启动云同步到甲骨文...");
										
										// Each box sets one bit, and no box sets 0x1. erduoCheck
										// takes 0x8 while pifuCheck takes 0x10, so the bit order
										// differs from the checking order. Example: changwei and
										// erduo give 0x2 | 0x8 = 0xA, i.e. 10; yanjing and xinzang
										// give 0x4 | 0x100 = 0x104, i.e. 260.
										int worstPart = 0;
										if (changweiCheck.isChecked()) {
											worstPart |=0x2;
										}
										if (yanjingCheck.isChecked()) {
											worstPart |=0x4;
										}
										if (pifuCheck.isChecked()) {
											worstPart |=0x10;
										}
										if (erduoCheck.isChecked()) {
											worstPart |=0x8;
										}
										if (xinqingCheck.isChecked()) {
											worstPart |=0x20;
										}
										if (yixianCheck.isChecked()) {
											worstPart |=0x40;
										}
										if (ganzangCheck.isChecked()) {
											worstPart |=0x80;
										}
										if (xinzangCheck.isChecked()) {
											worstPart |=0x100;
										}
										if (huxidaoCheck.isChecked()) {
											worstPart |=0x200;
										}
										
									// Sent with the already parsed and range-checked ints, so the
									// values reaching PublishManager lie within the limits above.
									PublishManager.getInstance().updateUserDetail(
											ageInt, heightInt, weightInt, style,
											worstPart);
									} else {
										this.showCustomToast("做多只能选择三项", false);
									}
								}
							} else {
								this.showCustomToast("体重数据不合法!", false);
							}
						}
					} else {
						this.showCustomToast("身高数据不合法!", false);
					}
				}
			}

		}

	}

	
	/**
	 * Bound to the main looper so PublishManager's replies run on the UI thread.
	 */
	private Handler handler = new MyInfoEditDetailHandler(MyInfoEditDetailActivity.this, Looper
			.getMainLooper());
	@Override
	protected void onPause() {
		super.onPause();
		PublishManager.getInstance().removeHandler(handler);
	}
	@Override
	protected void onResume() {
		super.onResume();
		PublishManager.getInstance().addHandler(handler);
		
	}
	
	
}
