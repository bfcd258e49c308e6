/*
 * Profile header for the home page list: shows the user's avatar, nickname, two counts, location
 * and signature, and draws an underline indicator below two tabs. The constructor inflates the
 * layout into this view and registers itself as click listener on the tabs, the avatar and the
 * profile texts. A tab click moves the indicator, while an avatar, nickname or signature click is
 * forwarded to the HeaderClickListener given to setHeaderListener. updateIndicator copies the
 * tabs' laid-out bounds into the indicator, and showUser fills the profile views from a user
 * entity.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.remote.LocationManager;
import com.cylara.shejian.remote.SloganProvider;

import java.util.ArrayList;
import java.util.List;

public final class HomePageHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional; clicks on the avatar, nickname or signature are dropped while it is null.
     */
    private HeaderClickListener listener;
    
    private UnderlinePageIndicator indicator;
    
    //我的发布
    private RelativeLayout myPublishLayout;
    //我的收听
    private RelativeLayout myListenLayout;
    //用户的头像
    private ImageView userIcon;
    //用户的昵称
    private TextView nicknameView;
    //发布总量
    private TextView publishCountView;
    //收听总量
    private TextView listenCountView;
    //位置信息
    private TextView locationView;
    //用户的性别
    private ImageView sexIcon;
    //用户的签名
    private TextView publishTextView;

    public HomePageHeaderView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching with true makes this RelativeLayout the parent, so the findViewById calls
        // below search the inflated children.
        inflater.inflate(R.layout.homepage_third_headerview, this, true);
        indicator = (UnderlinePageIndicator) findViewById(R.id.homepage_third_underline);
        // Initialized once here, before updateIndicator or a tab click can reach the indicator.
        indicator.init();
        
        myPublishLayout = (RelativeLayout) findViewById(R.id.homepage_third_rela_mypublish);
        myPublishLayout.setOnClickListener(this);
        myListenLayout = (RelativeLayout) findViewById(R.id.homepage_third_rela_mylisten);
        myListenLayout.setOnClickListener(this);
        userIcon = (ImageView) findViewById(R.id.homepage_third_user_icon);
        userIcon.setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.homepage_third_nickname);
        nicknameView.setOnClickListener(this);
        publishCountView = (TextView) findViewById(R.id.homepage_third_headerview_cnt_mypulish);
        listenCountView = (TextView) findViewById(R.id.homepage_third_headerview_cnt_mylisten);
        locationView = (TextView) findViewById(R.id.homepage_third_loc);
        // The initial location text comes straight from LocationManager; only showUser falls back
        // to a slogan when the address is empty.
        locationView.setText(LocationManager.getInstance().getAddress());
        sexIcon = (ImageView) findViewById(R.id.homepage_third_sex);
        publishTextView = (TextView) findViewById(R.id.homepage_third_txt_mypublish);
        publishTextView.setOnClickListener(this);
    }

    /**
     * 更新指示器的动态状态
     * */
    public final void updateIndicator() {
        // Reads the left and right edges of the two tab layouts, so it must run after layout;
        // before the first layout pass both edges are 0 and the indicator gets empty bounds. In
        // each Offset, first holds the left edge and second the right edge, relative to the tab's
        // parent.
        List<Offset> list = new ArrayList<Offset>();
        int firstLeft = myPublishLayout.getLeft();
        int firstRight = myPublishLayout.getRight();
        Offset first = new Offset();
        first.first = firstLeft;
        first.second = firstRight;
        list.add(first);
        
        int secondLeft = myListenLayout.getLeft();
        int secondRight = myListenLayout.getRight();
        Offset second = new Offset();
        second.first = secondLeft;
        second.second = secondRight;
        list.add(second);
        // List index 0 is the publish tab and index 1 the listen tab, matching the selectTab calls
        // in onClick.
        indicator.setTabBounds(list);
    }
    
    public final void setHeaderListener(HeaderClickListener callback) {
        listener = callback;
    }
    
    /**
     * 用户头像展示
     * */
    public final void showUser(RspUserEntity user) {
        // A null user leaves every view as it was.
        if (user != null) {
            String iconUrl = user.avatar;
            String nickname = user.nickName;
            int publishCount = user.age;
            int listenCount = user.sex;
            
            ListImageManager.getInstance()
                      .loadAvatar(userIcon, iconUrl);
            nicknameView.setText(nickname);
            // Each count is shown as its decimal string, e.g. 12 becomes "12".
            publishCountView.setText(new StringBuilder(String
                      .valueOf(publishCount)).toString());
            listenCountView.setText(new StringBuilder(String
                       .valueOf(listenCount)).toString());
            String location = LocationManager.getInstance().getAddress();
            // With no known address a random slogan is shown in the location line instead of an
            // empty address.
            if (TextUtils.isEmpty(location)) {
                location = SloganProvider.getInstance().randomSlogan();
            }
           
            locationView.setText(location);
            
            boolean male = user.male;
          
            // Any user not flagged male gets the female icon.
            if (male) {
                Drawable drawable = 
                        this.getResources().getDrawable(R.drawable.ic_profile_male);
                sexIcon.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = 
                        this.getResources().getDrawable(R.drawable.ic_profile_famale);
                sexIcon.setBackgroundDrawable(drawable);
            }
            String sign = user.sign;
            // An empty or null signature keeps whatever text the view already had.
            if (!TextUtils.isEmpty(sign)) {
                publishTextView.setText(sign);
            }
            
      }
        
    }

    @Override
    public final void onClick(View v) {
        if (v == myPublishLayout) {
            indicator.selectTab(0);
        } else if (v == myListenLayout) {
            indicator.selectTab(1);
        } else if (v == userIcon || v == nicknameView
                || v == publishTextView) {
            //点击用户头像，并进入详情页面
            if (listener != null) {
                listener.onHeaderClick();
            }
        }
    }

}
