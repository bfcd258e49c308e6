/*
 * Login dialog callback for HomePageSecondView: confirming opens the login screen for a result
 * with request code 257, casting the view's context to the Activity that created it.
 */
package com.cylara.shejian.component;

import android.app.Activity;

import com.billy.dialog.LoginListener;
import com.cylara.shejian.net.Navigator;

final class DialogActionListener implements LoginListener {
    private final HomePageSecondView view;

    DialogActionListener(HomePageSecondView homePageSecondView) {
        view = homePageSecondView;
    }

    @Override
    public void onOkClick() {
        Navigator.startLoginForResult(
                (Activity)view.getContext(), 257);
    }
}
