package com.cylara.shejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.billy.dialog.LoadingDialog;
import com.billy.dialog.PicSelectDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.InputImageArea;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.component.WriteBoxView;
import com.cylara.shejian.entity.MsgEntity;

/**
 * Text input screen with three uses chosen by the "input_type" extra: 1 comments on the message
 * in "key_msg_item", 2 sends feedback, and no type publishes a post with pictures.
 */
public class InputActivity extends BaseActivity {

	int inputType;
	WriteBoxView writeBox;
	MsgEntity msgItem;
	InputImageArea imageArea;
	/**
	 * File path of the picture being added, set before the camera starts or once a picked file is
	 * found.
	 */
	String imagePath;
	Handler handler = new InputHandler(InputActivity.this, Looper.getMainLooper());
	LoadingDialog dialog;
	PicSelectDialog alertDialog;

	private final int requestCamera = 256;
	private final int requestGallery = 257;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both decodes run on the worker thread. A cancelled camera leaves no file at imagePath, so
		// InputLoadImageTask then does nothing.
		switch (requestCode) {
		case requestCamera:
			AppGlobal.postToWorker(new InputLoadImageTask(this));
			break;
		case requestGallery:
			if (data != null) {
				AppGlobal.postToWorker(new InputPickImageTask(this, data));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_activity);

		Intent intent = getIntent();
		inputType = intent.getIntExtra("input_type", 0);
		msgItem = (MsgEntity) intent.getSerializableExtra("key_msg_item");

		MomentHeaderNor header = (MomentHeaderNor) this.findViewById(R.id.header);
		header.setMode(2);
		header.setListener(new InputBarListener(InputActivity.this));
		header.setLeftText(getResources().getString(R.string.input_btn_cancel));

		writeBox = (WriteBoxView) this.findViewById(R.id.input_write_box);
		imageArea = (InputImageArea) this.findViewById(R.id.input_image_area);

		// Only a post carries pictures; comments and feedback are text alone.
		if (inputType == 2) {
			header.setMiddleText(getResources().getString(R.string.input_title_feedback));
			imageArea.setVisibility(View.GONE);
		} else if (inputType == 1) {
			header.setMiddleText(getResources().getString(R.string.input_title_comment));
			imageArea.setVisibility(View.GONE);
		} else {
			header.setMiddleText(getResources().getString(R.string.input_title_post));
			imageArea.setListener(new InputMenuListener(InputActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		handler.removeCallbacksAndMessages(null);
	}
}
