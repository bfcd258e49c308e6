/*
 * Lets the user pick a share target: QQ, Qzone, WeChat timeline or WeChat chat. The caller
 * supplies the content with setShareInfo. onCreate binds the four items and sizes the content to
 * the screen width minus 50. Each click checks through AppInstallUtils that the target app is
 * present, then shares through ShareManager or shows a not-installed toast. Either way the dialog
 * is dismissed. Qzone sharing is handed to a worker thread through ShareRunnable, which reads
 * shareInfo from this dialog when it runs.
 */
package com.billy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.remote.ShareManager;
import com.cylara.shejian.util.AppInstallUtils;
import com.cylara.shejian.util.QqShareInfo;

public final class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView qqText;
    private TextView qzoneText;
    private TextView wechatText;
    private TextView friendText;
    private final String tag = "ShareDialog";
    private Activity activity;
    /**
     * Package-private so ShareRunnable can read it.
     */
    QqShareInfo shareInfo;

    public ShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The info is read at click time, or later on the worker for Qzone, so it should be set before
     * the user taps. It is passed on as is, null included.
     */
    public final void setShareInfo(QqShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public final void onClick(View v) {
        // Timeline and chat both require WeChat; they differ only in the ShareManager method used.
        if (v == wechatText) {
            if (AppInstallUtils.isWeChatInstalled()) {
                ShareManager.getInstance().shareToTimeline(this.shareInfo);
            } else {
                AppGlobal.showToast("微信未安装");
            }
            dismiss();
        } else if (v == friendText) {
            if (AppInstallUtils.isWeChatInstalled()) {
                ShareManager.getInstance().shareToSession(this.shareInfo);
            } else {
                AppGlobal.showToast("微信未安装");
            }
            dismiss();
        } else if (v == qzoneText) {
            if (AppInstallUtils.isQzoneInstalled()) {
                // The runnable keeps this dialog and reads shareInfo only when the worker runs it,
                // after the dismiss below.
                AppGlobal.postToWorker(new ShareRunnable(this));
            } else {
                AppGlobal.showToast("QZone未安装");
            }
            dismiss();
        } else if (v == qqText) {
            if (AppInstallUtils.isQqInstalled()) {
                ShareManager.getInstance();
                // QQ sharing takes the activity passed to the constructor, not the dialog's own
                // context.
                ShareManager.shareToQQ(this.activity, this.shareInfo);
            } else {
                AppGlobal.showToast("手机QQ未安装");
            }
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_share, null);
        this.qqText = (TextView) inflate.findViewById(R.id.share_txt_qq);
        this.qqText.setOnClickListener(this);
        this.qzoneText = (TextView) inflate.findViewById(R.id.share_txt_qzone);
        this.qzoneText.setOnClickListener(this);
        this.wechatText = (TextView) inflate.findViewById(R.id.share_txt_wechat);
        this.wechatText.setOnClickListener(this);
        this.friendText = (TextView) inflate.findViewById(R.id.share_txt_friend);
        this.friendText.setOnClickListener(this);
        // Width is 50 less than ScreenInfo.width, e.g. 1080 gives 1030.
        int width = ScreenInfo.width - 50;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(inflate, layoutParams);
    }
}
