/*
 * Header click handler that opens profile editing for the logged-in user, doing nothing when
 * UserManager has no user.
 */
package com.cylara.shejian.component;

import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.UserManager;

final class HomePageUserClickListener implements HeaderClickListener {

    private final HomePageItemT view;
    
    HomePageUserClickListener(HomePageItemT homePageItemT) {
        view = homePageItemT;
    }
    
    @Override
    public void onHeaderClick() {
        // Uses UserManager's current user, not the entity shown in the header.
        RspUserEntity user = UserManager.getInstance().getUser();
        if (user != null) {
            Navigator.startMyInfoEdit(view.getContext(), user);
        }
    }

}
