/*
 * Title-bar callback for FindPwdActivity: only back is handled, and it finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class FindPwdBarListener extends ActionCallback {
    final FindPwdActivity activity;

    FindPwdBarListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }
}
