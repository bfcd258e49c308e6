/*
 * Shows a cancelable loading spinner with an optional tip line. The constructor fetches the layout
 * inflater and lets back or an outside touch close the dialog. onCreate inflates the loading
 * layout, starts an endlessly repeating rotation on its image and keeps the tip label. showTips
 * needs onCreate to have run first, because tipsText is only assigned there.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylara.shejian.R;

public final class LoadingDialog extends Dialog {
    private LayoutInflater inflater = null;
    private TextView tipsText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The inflater is fetched once here and reused in onCreate.
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void showTips(String tips) {
        // The tip label is shown even if the layout hides it.
        this.tipsText.setVisibility(View.VISIBLE);
        this.tipsText.setText(tips);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view is inflated with no parent, so the size comes from the dialog window rather
        // than from any parent container.
        View inflate = this.inflater.inflate(R.layout.dialog_loading, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.loading_img);
        this.tipsText = (TextView) inflate.findViewById(R.id.load_tips);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
        // The spinner keeps rotating for as long as the view is shown.
        loadAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(loadAnimation);
        // The view becomes the dialog's content only after the animation has started on its image.
        setContentView(inflate);
    }
}
