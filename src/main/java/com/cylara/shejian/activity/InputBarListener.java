/*
 * Handles the input screen's title bar. Back finishes the screen; the close action submits the
 * written text according to activity.inputType and then shows the sending notice and finishes.
 * Feedback and comment text must be non-empty, otherwise a toast appears and the screen stays
 * open. The post branch sends the text together with the chosen images and has no emptiness check.
 */
package com.cylara.shejian.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.cylara.shejian.component.ActionCallback;
import com.cylara.shejian.component.BitmapInfo;
import com.cylara.shejian.remote.ImageUploader;
import com.cylara.shejian.remote.RequestManager;
import com.cylara.shejian.remote.SendNotifier;

import java.util.List;
import java.util.Vector;

final class InputBarListener extends ActionCallback {
    final InputActivity activity;

    InputBarListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }

    // input type 2: feedback, 1: comment, otherwise: post with images
    @Override
    public final void onCloseClick() {
        if (activity.inputType == 2) {
            String str = activity.writeBox.getText();
            if (TextUtils.isEmpty(str))
                activity.showCustomToast("亲，我不相信您的意见反馈为空!", false);
            else {
                RequestManager.getInstance().sendAdvice(str);
                SendNotifier.getInstance().showSending();
                activity.finish();
            }
            return;
        }
        if (activity.inputType == 1) {
            String str = activity.writeBox.getText();
            if (TextUtils.isEmpty(str))
                activity.showCustomToast("亲，我不相信您的评论为空!", false);
            else {
                // Without a msgItem the comment is sent with msgId 0; the cast narrows the
                // entity's msgId to an int.
                int msgId = activity.msgItem != null ? (int) activity.msgItem
                        .msgId : 0;
                RequestManager.getInstance().sendComment(str, msgId);
                SendNotifier.getInstance().showSending();
                activity.finish();
            }
            return;
        } else {
            String str = activity.writeBox.getText();
            List<BitmapInfo> uris = activity.imageArea.getItems();
            Vector<Uri> uriList = new Vector<Uri>();
            // Each image item's text is parsed as a Uri, keeping the image area's order; an empty
            // area gives an empty list, so the upload carries text only.
            for (int i = 0; i < uris.size(); i++) {
                uriList.add(Uri.parse(uris.get(i).text));
            }
            ImageUploader.getInstance().upload(str, uriList);
            SendNotifier.getInstance().showSending();
            activity.finish();
            return;
        }
    }
}
