/*
 * The login prompt's OK button opens the login screen for the main activity through Navigator.
 */
package com.cylara.shejian.activity;

import com.billy.dialog.LoginListener;
import com.cylara.shejian.net.Navigator;

final class MainPermissionListener implements LoginListener {
    final MainActivity activity;

    MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOkClick() {
        Navigator.startLogin(activity);
    }
}
