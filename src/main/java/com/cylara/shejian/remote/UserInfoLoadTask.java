/*
 * Replaces the UserManager's currentUser with whatever UserInfoPrefs loads, the same store that
 * LoginSuccessListener writes to.
 */
package com.cylara.shejian.remote;

import com.billy.prefs.UserInfoPrefs;

final class UserInfoLoadTask implements Runnable {
    final UserManager parent;

    UserInfoLoadTask(UserManager userManager) {
        this.parent = userManager;
    }

    @Override
    public final void run() {
        this.parent.currentUser = UserInfoPrefs.loadUser();
    }
}
