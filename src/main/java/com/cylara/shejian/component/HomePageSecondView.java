/*
 * Second home page panel showing a three-step daily tips pager, today's recommendation and the
 * user's recording record, with clicks leading to detail, login, profile edit and share screens.
 * The constructor inflates the layout, wires the clickable children to onClick, registers the
 * main-thread handler with DailyTipsManager and posts a DailyTipsLoader to a worker. That loader
 * and later server messages fill dailyTips, dailyRec and myRec, which HomePageSecondHandler draws
 * while toggling the package-private recording views. refresh re-requests all three sources using
 * the cached versions, and onPageShow redraws the recommendation.
 */
package com.cylara.shejian.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.billy.dialog.LoginDialog;
import com.billy.dialog.ShareDialog;
import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.DailyTipsEntity;
import com.cylara.shejian.entity.DeviceInfo;
import com.cylara.shejian.entity.MomentInfo;
import com.cylara.shejian.entity.TipsItemEntity;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.DailyTipsManager;
import com.cylara.shejian.remote.PublishManager;
import com.cylara.shejian.remote.UserManager;
import com.cylara.shejian.util.QqShareInfo;

public final class HomePageSecondView extends LinearLayout implements
        View.OnClickListener {
    private ImageView homeImage;
    private TextView contentsView;
    private RelativeLayout dailyRecLayout;

    private TextView titleView;
    private TextView contentView;
    private Button frontButton, nextButton;

    private RelativeLayout myRecLayout;
    /**
     * Package-private so HomePageSecondHandler can switch between the registration panel and the
     * recording views.
     */
    RelativeLayout regLayout;
    TextView myRecContents, myRecTitle, myRecTime;
    ImageView myRecImage;
    SeekBar progressBar;

    private Button regButton;
    private TextView dailyRecText;

    /**
     * Set by DailyTipsLoader and HomePageSecondHandler; while it is null, refresh skips the tips
     * request and a tip click shows a toast.
     */
    DailyTipsEntity dailyTips;
    /**
     * Today's recommendation in a reused DeviceInfo: name is the picture URL, model the contents,
     * imei the title, channel the detail and type its version.
     */
    DeviceInfo dailyRec;
    /**
     * Recording record; while it is null the share clicks on the record views are ignored.
     */
    MomentInfo myRec;

    /**
     * Index of the tip on screen, 0 to 2, set by showTips.
     */
    private int tipsIndex = 0;

    /**
     * Kept so a second registration click dismisses the open dialog before a new one is shown.
     */
    private LoginDialog dialog;

    private Activity activity;
    /**
     * Tag passed with each recommendation image load.
     */
    private final String tag = "HomePageItemF";

    /**
     * 对元素引用
     * */
    public HomePageSecondView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.homepage_second, this, true);
        // The whole panel is clickable and is handled like a click on the tip text.
        setOnClickListener(this);

        homeImage = (ImageView) findViewById(R.id.home_page_s_img);
        contentsView = (TextView) findViewById(R.id.home_page_s_contents);
        // 今日推荐
        dailyRecLayout = (RelativeLayout) findViewById(R.id.rela_daily_rec);
        dailyRecLayout.setOnClickListener(this);

        // 每日小技巧
        titleView = (TextView) findViewById(R.id.homepage_second_title);
        titleView.setOnClickListener(this);

        contentView = (TextView) findViewById(R.id.homepage_second_txt_content);
        contentView.setOnClickListener(this);

        frontButton = (Button) findViewById(R.id.homepage_second_btn_front);
        frontButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.homepage_second_btn_next);
        nextButton.setOnClickListener(this);

        // 已注册用户录音记录管理
        myRecLayout = (RelativeLayout) findViewById(R.id.homepage_rec_my);
        myRecLayout.setOnClickListener(this);

        // 未注册用户
        regLayout = (RelativeLayout) findViewById(R.id.homepage_second_rela_reg);
        regLayout.setOnClickListener(this);

        myRecContents = (TextView) findViewById(R.id.homepage_second_my_rec_contents);
        myRecContents.setOnClickListener(this);

        regButton = (Button) findViewById(R.id.homepage_second_btn_reg);
        regButton.setOnClickListener(this);

        // 我共录制的文字描述
        myRecTitle = (TextView) findViewById(R.id.homepage_second_my_rec_title);
        myRecTitle.setOnClickListener(this);

        dailyRecText = (TextView) findViewById(R.id.home_page_s_txt_daily_rec);

        // 记录50的图片
        myRecImage = (ImageView) findViewById(R.id.homepage_second_my_rec_img);
        myRecImage.setOnClickListener(this);

        // 录制时间
        myRecTime = (TextView) findViewById(R.id.homepage_second_my_rec_time);
        myRecTime.setOnClickListener(this);

        // 已录制的进度条展示
        progressBar = (SeekBar) findViewById(R.id.seek_bar);
        progressBar.setOnClickListener(this);

        DailyTipsManager.getInstance().addHandler(handler);
        // Cached data is read off the main thread, and the loader sends results back through
        // handler.
        AppGlobal.postToWorker(new DailyTipsLoader(this));


        PublishManager.getInstance();
        // Starts in the unregistered state until a record with read set arrives through the
        // handler.
        regLayout.setVisibility(View.VISIBLE);
        myRecContents.setVisibility(View.GONE);
    }

    /**
     * Field initializers run after super() and before the constructor body, so handler already
     * exists when the constructor registers it and posts the loader. It is bound to the main
     * looper, so messages sent from the worker are handled on the UI thread.
     */
    Handler handler = new HomePageSecondHandler(this, Looper.getMainLooper());

    void showTips(DailyTipsEntity tips, int tipsIndex) {
        // The tip shown is the one the clicks act on.
        this.tipsIndex = tipsIndex;
        if (tipsIndex == 0) {
            // Tip 0 hides the front button and tip 2 hides the next button, so the front and next
            // clicks keep tipsIndex within 0 to 2; any other index updates tipsIndex but changes
            // nothing on screen.
            showTipsContent(tips.titleFirst, tips.contentsFirst, false, true);
        } else if (tipsIndex == 1) {
            showTipsContent(tips.titleSecond, tips.contentsSecond, true, true);
        } else if (tipsIndex == 2) {
            showTipsContent(tips.titleThird, tips.contentsThird, true, false);
        }
    }

    private void showTipsContent(String title, String contents, boolean front,
            boolean next) {
        titleView.setText(title);
        contentView.setText(contents);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between tips.
        if (front) {
            frontButton.setVisibility(View.VISIBLE);
        } else {
            frontButton.setVisibility(View.INVISIBLE);
        }

        if (next) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateDailyRec() {
        if (dailyRec != null) {
            // A null recommendation leaves the views untouched, and an empty label keeps the label
            // text already shown.
            String picUrl = dailyRec.name;
            ListImageManager.getInstance().loadInto(homeImage, picUrl, tag);
            String content = dailyRec.model;
            String label = dailyRec.imei;
            contentsView.setText(content);
            if (!TextUtils.isEmpty(label)) {
                dailyRecText.setText(label);
            }
        }
    }

    /**
     * Redraws from the stored recommendation without a network request.
     */
    public final void onPageShow() {
        // 重新加载
        updateDailyRec();
    }

    public final void refresh() {
        // 进行网络请求
        if (dailyTips != null) {
            DailyTipsManager.getInstance().requestDailyTips(dailyTips.version);
        }
        if (dailyRec != null) {
            DailyTipsManager.getInstance().requestTodayRec(dailyRec.type);
        }
        PublishManager.getInstance().fetchPublishList();

    }

    @Override
    public final void onClick(View v) {
        if (v == titleView || v == contentView || v == this) {
            // Builds the detail item from the tip currently shown, with an empty url, and opens it
            // as detail type 1.
            TipsItemEntity tips = null;
            if (dailyTips != null) {
                if (tipsIndex == 0) {
                    tips = new TipsItemEntity();
                    tips.content = dailyTips.contentsFirst;
                    tips.url = "";
                    tips.title = dailyTips.titleFirst;
                    tips.time = dailyTips.time;
                } else if (tipsIndex == 1) {
                    tips = new TipsItemEntity();
                    tips.content = dailyTips.contentsSecond;
                    tips.url = "";
                    tips.title = dailyTips.titleSecond;
                    tips.time = dailyTips.time;
                } else if (tipsIndex == 2) {
                    tips = new TipsItemEntity();
                    tips.content = dailyTips.contentsThird;
                    tips.url = "";
                    tips.title = dailyTips.titleThird;
                    tips.time = dailyTips.time;
                }
            }
            if (tips == null) {
                AppGlobal.showToast("亲，链接地址非法!");
            } else {
                Navigator.startTipsDetail(getContext(), tips, 1);
            }
        } else if (v == frontButton) {
            // Moving back or forward goes through showTips, which also updates which buttons are
            // visible.
            tipsIndex--;
            showTips(dailyTips, tipsIndex);
        } else if (v == nextButton) {
            tipsIndex++;
            showTips(dailyTips, tipsIndex);
        } else if (v == dailyRecLayout) {
            //今天推荐
            if (this.dailyRec != null) {
                // Opens the recommendation as detail type 2, with the picture URL in name as url,
                // channel as content and imei as title.
                DeviceInfo info = dailyRec;
                
                TipsItemEntity tips = null;
                if (info != null) {
                    tips = new TipsItemEntity();
                    tips.content = info.channel;
                    tips.url = info.name;
                    tips.time = info.createTime;
                    tips.title = info.imei;
                }
                if (tips == null) {
                    AppGlobal.showToast("亲，链接地址非法!");
                } else {
                    Navigator.startTipsDetail(getContext(), tips, 2);
                }                
            }
        } else if (v == myRecLayout) {
            // our recordings
        } else if (v == regLayout || v == regButton) {
            // 新用户注册
            if (UserManager.getInstance().isLogin()) {
                Navigator.startMyInfoEditDetailForResult((Activity)
                    getContext(), 256);
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoginDialog(getContext());
                dialog.setListener(new DialogActionListener(this));
                dialog.show();
            }
        } else if (v == myRecContents) {
            TipsItemEntity tips = null;
            // Opens the record as detail type 3, using its content, url, timestamp and title.
            MomentInfo moment = myRec;
            if (moment != null) {
                tips = new TipsItemEntity();
                tips.content = moment.content;
                tips.url = moment.url;
                tips.time = moment.timestamp;
                tips.title = moment.title;
            }
            Navigator.startTipsDetail(getContext(), tips, 3);
        } else if ((v == myRecImage
                || myRecTitle == v
                || v == myRecTime
                || progressBar == v)
                && myRec != null) {
            // Sharing is only offered for a record with read set; the share text embeds the
            // record's count as a decimal string, e.g. 120 as "120".
            if (myRec.read) {
                ShareDialog dlg = new ShareDialog(activity, R.style.MyDialogBg);
                dlg.show();

                QqShareInfo info = new QqShareInfo();
                info.linkUrl = "http://download.example/sj_v21_0.html";
                int count = myRec.count;
                String sharedText = new StringBuilder(String.valueOf(count)).toString();
                info.content = this.getContext().getResources().getString(
                        R.string.share_myreset_context,sharedText);
                info.title =  this.getContext().getResources().getString(
                        R.string.share_myreset_title);
                info.imageUrl = "http://images.example/logo.png";
                dlg.setShareInfo(info);
            }
        }
    }
 }
