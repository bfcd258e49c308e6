/*
 * Drop-down menu built around a content view supplied by the caller, which must contain the four
 * menu text items. The constructor makes the popup focusable and closable by outside touch, binds
 * each item to this listener, and hides the login item when UserManager reports a logged-in user.
 * onClick sends each item to its Navigator screen and then dismisses.
 */
package com.billy.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylara.shejian.R;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.UserManager;

public final class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView settingText;
    private TextView myText;
    private TextView adviceText;
    private TextView loginText;
    private View contentView;
    private Context context;

    public MorePopupWindow(Context context, View contentView, int width) {
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        // A non-null background drawable goes with setOutsideTouchable so that, on older Android
        // releases, touches outside the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        // The content view is kept, and every menu item is looked up inside it.
        this.contentView = contentView;
        this.context = context;

        settingText = (TextView) this.contentView.findViewById(R.id.pop_txt_setting);
        settingText.setOnClickListener(this);
        myText = (TextView) this.contentView.findViewById(R.id.pop_txt_my);
        myText.setOnClickListener(this);
        adviceText = (TextView) this.contentView.findViewById(R.id.pop_txt_advice);
        adviceText.setOnClickListener(this);
        loginText = (TextView) this.contentView.findViewById(R.id.pop_txt_login);
        loginText.setOnClickListener(this);

        // Login state is read once, at construction, so a later login or logout does not change
        // what this instance shows.
        if (UserManager.getInstance().isLogin()) {
            loginText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == settingText) {
            Navigator.startSetting(context);
        } else if (view == myText) {
            Navigator.startUserInfo(context);
        } else if (view == adviceText) {
            Navigator.startInputWithType(context);
        } else if (view == loginText) {
            // The cast requires the stored context to be an Activity; any other Context throws
            // ClassCastException here.
            Navigator.startLogin((Activity) context);
        }
        // Reached for every click, including views that match no item.
        dismiss();
    }
}
