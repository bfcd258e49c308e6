/*
 * Confirm/cancel dialog for logging in. onCreate wires both text buttons to this listener and
 * sizes the content to the screen width minus 50. onClick calls the listener's onOkClick for the
 * OK button, then dismisses. The cancel button only dismisses.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;

public final class LoginDialog extends Dialog implements View.OnClickListener {

    private LoginListener listener;
    private TextView okText;
    private TextView cancelText;

    public LoginDialog(Context context) {
        super(context, R.style.MyDialog);
        setCancelable(true);
    }

    /**
     * Optional; with no listener, OK still dismisses but reports nothing.
     */
    public final void setListener(LoginListener loginListener) {
        this.listener = loginListener;
    }

    @Override
    public final void onClick(View v) {
        // Cancel skips the callback and falls through to dismiss. Any view other than the two
        // buttons returns early, so the dialog stays open.
        if (v != this.cancelText) {
            if (v != this.okText) {
                return;
            }
            if (this.listener != null) {
                this.listener.onOkClick();
            }
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_login, null);
        this.okText = (TextView) view.findViewById(R.id.dialog_btn_ok);
        this.okText.setOnClickListener(this);
        this.cancelText = (TextView) view.findViewById(R.id.dialog_btn_cancle);
        this.cancelText.setOnClickListener(this);
        // Width is 50 less than the screen width, e.g. 720 gives 670.
        int width = ScreenInfo.width - 50;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view, layoutParams);
    }
}
