/*
 * Bottom-style chooser between camera and gallery. onCreate inflates the layout and binds three
 * rows: the second is camera, the third gallery, the fourth cancel. onClick does nothing unless a
 * listener is set. Otherwise it dismisses first, then reports camera or gallery. A cancel tap only
 * dismisses.
 */
package com.billy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylara.shejian.R;

public final class PicSelectDialog extends Dialog implements View.OnClickListener {

    private PicSelectListener listener;
    private LinearLayout cameraLayout;
    private LinearLayout galleryLayout;
    private LinearLayout cancelLayout;

    public PicSelectDialog(Context context) {
        super(context, R.style.MyDialogBg);
    }

    public final void setListener(PicSelectListener picSelectListener) {
        this.listener = picSelectListener;
    }

    @Override
    public final void onClick(View view) {
        // With no listener, taps on any row, even cancel, leave the dialog open.
        if (this.listener != null) {
            // The dialog is dismissed before the callback, so the callback can open a camera or
            // gallery screen without this dialog still showing.
            dismiss();
            if (view == this.cameraLayout) {
                this.listener.onCameraClick();
            } else if (view == this.galleryLayout) {
                this.listener.onGalleryClick();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_input_pic_select, null);
        this.cameraLayout = (LinearLayout) inflate.findViewById(R.id.linear_second);
        this.cameraLayout.setOnClickListener(this);
        this.galleryLayout = (LinearLayout) inflate.findViewById(R.id.linear_third);
        this.galleryLayout.setOnClickListener(this);
        this.cancelLayout = (LinearLayout) inflate.findViewById(R.id.linear_forth);
        this.cancelLayout.setOnClickListener(this);
        setContentView(inflate);
    }
}
