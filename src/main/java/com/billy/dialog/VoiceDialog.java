/*
 * Offers two voice actions, prepare and guide, each toggling between start and stop. onCreate
 * sizes the content and reads the SpeechController state. State 2 shows a pause icon and label on
 * prepare, state 4 does the same on guide. onClick reads the state again and calls the matching
 * stop callback when that action is active, otherwise start. Every click then dismisses.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;
import com.cylara.shejian.remote.SpeechController;

public final class VoiceDialog extends Dialog implements View.OnClickListener {
    private TextView prepareText;
    private TextView workingText;
    private VoiceListener listener;
    private View prepareLayout;
    private View guideLayout;
    private ImageView prepareImage;
    private ImageView guideImage;

    public VoiceDialog(Context context) {
        super(context, R.style.MyDialogBg);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void setListener(VoiceListener voiceListener) {
        this.listener = voiceListener;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            // The state is read at click time, so it can differ from what onCreate showed if
            // speech changed in between.
            int state = SpeechController.getInstance().getState();
            if (view == this.prepareLayout) {
                // State 2 counts as prepare running, so a tap stops it; any other state starts it.
                if (state == 2) {
                    this.listener.onPrepareStop();
                } else {
                    this.listener.onPrepareStart();
                }
            } else if (view == this.guideLayout) {
                // State 4 counts as guide running; the prepare state 2 does not stop guide.
                if (state == 4) {
                    this.listener.onGuideStop();
                } else {
                    this.listener.onGuideStart();
                }
            }
        }
        // Dismisses even with no listener set.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_voice, null);
        this.prepareText = (TextView) inflate.findViewById(R.id.dialog_upgrade_txt_prepare);
        this.workingText = (TextView) inflate.findViewById(R.id.dialog_upgrade_txt_working);
        this.prepareLayout = inflate.findViewById(R.id.dialog_voice_rela_prepare);
        this.prepareLayout.setOnClickListener(this);
        this.guideLayout = inflate.findViewById(R.id.dialog_voice_rela_guide);
        this.guideLayout.setOnClickListener(this);
        this.prepareImage = (ImageView) inflate.findViewById(R.id.img_voice_prepare);
        this.guideImage = (ImageView) inflate.findViewById(R.id.img_guide);
        int width = ScreenInfo.width - 50;
        int dimension = (int) getContext().getResources().getDimension(R.dimen.pop_win_height);
        // The height is 1.2 times the pop_win_height dimension, truncated to whole pixels, e.g.
        // 201 px gives 241.2, then 241.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, (int) (dimension * 1.2d));
        setContentView(inflate, layoutParams);
        CharSequence string;
        // Only the active action's icon and label switch to pause. For other states the layout
        // defaults stay.
        switch (SpeechController.getInstance().getState()) {
            case 2:
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.btn_pause);
                this.prepareImage.setImageDrawable(drawable);
                string = getContext().getResources().getString(R.string.voice_dialog_str_btn_ready_pause);
                this.prepareText.setText(string);
                return;
            case 4:
                Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.btn_pause);
                this.guideImage.setImageDrawable(drawable2);
                string = getContext().getResources().getString(R.string.voice_dialog_str_btn_voice_guide_pause);
                this.workingText.setText(string);
                return;
            default:
                return;
        }
    }
}
