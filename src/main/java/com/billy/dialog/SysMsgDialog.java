/*
 * Shows one system message, with a title, text, optional picture, time and a type-dependent action
 * button. onCreate inflates and finds the views, so bindSysMsg must come after it. bindSysMsg
 * fills the views and picks the button label from the message type. onClick handles the back and
 * action buttons. Any dismissal runs SysMsgDismissListener, which asks SysMsgPresenter to show the
 * next popup, so messages appear one after another.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.dbv2.entity.SysMsgEntity;
import com.billy.display.ScreenInfo;
import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.billy.util.BitmapUtils;
import com.cylara.shejian.net.DateUtils;
import com.cylara.shejian.net.Navigator;

public final class SysMsgDialog extends Dialog implements View.OnClickListener {

    private Button actionButton;
    private ImageView backButton;
    private ImageView picView;
    private TextView timeText;
    private TextView titleText;
    private TextView contentText;
    /**
     * Passed to the image loader as the tag for this dialog's picture load.
     */
    private final String tag = getClass().getSimpleName();
    private SysMsgEntity sysMsg;
    private SysMsgListener listener;

    public SysMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        // Back can close the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);
        // Registered here so that every dismissal, whether by button or by back, moves on to the
        // next message.
        setOnDismissListener(new SysMsgDismissListener(this));
    }

    /**
     * A null entity is ignored, and the previous message and views are kept.
     */
    public final void bindSysMsg(SysMsgEntity sysMsgEntity) {
        if (sysMsgEntity != null) {
            this.sysMsg = sysMsgEntity;
            String title = sysMsgEntity.title;
            String content = sysMsgEntity.content;
            String picUrl = sysMsgEntity.picUrl;
            String time = DateUtils.formatTime(sysMsgEntity.time);
            this.titleText.setText(title);
            this.contentText.setText(content);
            // The picture shows only for a non-empty URL that BitmapUtils accepts; both branches set
            // visibility, so rebinding never leaves an old state.
            if (TextUtils.isEmpty(picUrl) || !BitmapUtils.isValidUrl(picUrl)) {
                this.picView.setVisibility(View.GONE);
            } else {
                this.picView.setVisibility(View.VISIBLE);
                ListImageManager.getInstance().loadInto(this.picView, picUrl, this.tag);
            }
            this.timeText.setText(time);
            // Type 2 shows the button with the URL label, type 1 shows it with the cancel label,
            // and type 3 hides it. Any other type leaves the button as the last bind left it.
            int type = sysMsgEntity.type;
            String string;
            if (type == 2) {
                this.actionButton.setVisibility(View.VISIBLE);
                string = getContext().getResources().getString(R.string.sysmsg_btn_url);
                this.actionButton.setText(string);
            } else if (type == 3) {
                this.actionButton.setVisibility(View.GONE);
            } else if (type == 1) {
                this.actionButton.setVisibility(View.VISIBLE);
                string = getContext().getResources().getString(R.string.sysmsg_btn_cancle);
                this.actionButton.setText(string);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.backButton) {
            dismiss();
        } else if (v == this.actionButton && this.sysMsg != null) {
            int type = this.sysMsg.type;
            // Type 2 opens the web view only for a non-empty destUrl and dismisses either way.
            // Types 1 and 3 just dismiss. Other types leave the dialog open.
            if (type == 2) {
                String destUrl = this.sysMsg.destUrl;
                if (!TextUtils.isEmpty(destUrl)) {
                    Navigator.startWebView(getContext(), destUrl);
                }
                dismiss();
            } else if (type == 3) {
                dismiss();
            } else if (type == 1) {
                dismiss();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_sysmsg, null);
        this.backButton = (ImageView) inflate.findViewById(R.id.dialog_sysmsg_btn_back);
        this.backButton.setOnClickListener(this);
        this.titleText = (TextView) inflate.findViewById(R.id.dialog_sysmsg_title);
        this.contentText = (TextView) inflate.findViewById(R.id.dialog_sysmsg_txt_content);
        this.picView = (ImageView) inflate.findViewById(R.id.dialog_sysmsg_pic);
        this.timeText = (TextView) inflate.findViewById(R.id.dialog_sysmsg_time);
        this.actionButton = (Button) inflate.findViewById(R.id.dialog_sysmsg_btn_ok);
        this.actionButton.setOnClickListener(this);
        // The content is 30 px narrower and 120 px shorter than the screen, e.g. 720×1280 gives
        // 690×1160.
        int width = ScreenInfo.width - 30;
        int height = ScreenInfo.height - 120;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        setContentView(inflate, layoutParams);
        // Draws the back button above its sibling views in the same parent, so it stays tappable
        // over the content.
        this.backButton.bringToFront();
    }
}
