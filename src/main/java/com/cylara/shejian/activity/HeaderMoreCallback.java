/*
 * Header action handler for MainActivity: the plain action opens the system-message screen, and
 * the anchored action shows a more-options popup below the given view.
 */
package com.cylara.shejian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.billy.dialog.MorePopupWindow;
import com.cylara.shejian.R;
import com.cylara.shejian.component.ViewActionAdapter;

final class HeaderMoreCallback extends ViewActionAdapter {
	final MainActivity activity;
	
	HeaderMoreCallback( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onAction() {
		this.activity.startActivity(new Intent(this.activity, SysMsgActivity.class));
	}
	
	@Override
	public final void onAction(View anchor) { 
		LayoutInflater mLayoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the popup content's root layout attributes are not
		// applied from a parent.
		View mContentView = mLayoutInflater.inflate(R.layout.header_more_popwin, null);
		int width = (int) activity.getResources().getDimension(R.dimen.pop_win_width);
		MorePopupWindow pw = new MorePopupWindow(activity, mContentView, width);
		// Shown as a dropdown shifted 80 pixels left of the anchor, with no vertical offset.
		pw.showAsDropDown(anchor, -80, 0);
	} 
}
