/*
 * Prompt offering an app upgrade; it can only be closed with its buttons. setTitleText and
 * setContentText format their arguments into string resources and write them to views found in
 * onCreate, so they must be called after the dialog is created. onClick calls onConfirm for the OK
 * button, then dismisses on any click.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;

public final class UpgradeDialog extends Dialog implements View.OnClickListener {

    private Button okButton;
    private Button cancelButton;
    private UpgradeListener listener;
    private TextView versionText;
    private TextView contentsText;

    public UpgradeDialog(Context context) {
        super(context, R.style.MyDialogBg);
        // Back and outside touches are both ignored, so the user must choose OK or cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void setListener(UpgradeListener upgradeListener) {
        this.listener = upgradeListener;
    }

    public final void setTitleText(String version) {
        // A null or empty version leaves the current title unchanged.
        if (!TextUtils.isEmpty(version)) {
            // The version fills the placeholder in the title format string.
            String title = getContext().getResources().getString(R.string.dialog_upgrade_title_ver, version);
            this.versionText.setText(title);
        }
    }

    public final void setContentText(String contents) {
        // Null or empty contents leave the current text unchanged.
        if (!TextUtils.isEmpty(contents)) {
            String text = getContext().getResources().getString(R.string.dialog_upgrade_contents, contents);
            this.contentsText.setText(text);
        }
    }

    @Override
    public final void onClick(View view) {
        // Cancel, or OK with no listener, just dismisses.
        if (this.listener != null) {
            if (view == this.okButton) {
                this.listener.onConfirm();
            }
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_upgrade, null);
        this.okButton = (Button) inflate.findViewById(R.id.dialog_upgrade_btn_ok);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (Button) inflate.findViewById(R.id.dialog_upgrade_btn_cancle);
        this.cancelButton.setOnClickListener(this);
        this.versionText = (TextView) inflate.findViewById(R.id.dialog_upgrade_txt_titlever);
        this.contentsText = (TextView) inflate.findViewById(R.id.dialog_upgrade_txt_contents);
        // Width is the screen width minus 50, e.g. 1080 gives 1030.
        int width = ScreenInfo.width - 50;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(inflate, layoutParams);
    }
}
