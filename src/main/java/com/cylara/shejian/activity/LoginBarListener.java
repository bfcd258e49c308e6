/*
 * Title-bar callback for LoginActivity: only back is handled, and it finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class LoginBarListener extends ActionCallback {
    final LoginActivity activity;

    LoginBarListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }
}
