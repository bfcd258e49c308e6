/*
 * Shows the new-user guide layout under a header carrying the guide title and a back listener; it
 * sends no requests and registers no handler.
 */
package com.cylara.shejian.activity;

import android.os.Bundle;

import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;

public class NewUserGuid extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_user_guid_activity);

		MomentHeaderNor header = (MomentHeaderNor) this
				.findViewById(R.id.header);
		header.setListener(new NewUserGuidBackListener(NewUserGuid.this));
		header.setMiddleText(getResources().getString(
				R.string.new_user_guid_title));
		header.setMode(1);
	}
}
