package com.cylara.shejian.activity;

import android.os.Bundle;

import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;

/**
 * About screen: a title bar whose back closes it and a short text.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		MomentHeaderNor header = (MomentHeaderNor) findViewById(R.id.header);
		header.setListener(new AboutFinishCallback(this));
		header.setMode(1);
		header.setLeftText(getResources().getString(R.string.about_title));
	}
}
