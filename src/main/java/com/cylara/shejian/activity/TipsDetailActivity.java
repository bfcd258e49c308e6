/*
 * Shows one tips item passed in the intent: a header whose title depends on the item type, then
 * the item's title, formatted time, optional picture and content. Without an item the screen
 * closes at once.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;
import com.cylara.shejian.entity.TipsItemEntity;
import com.billy.util.BitmapUtils;
import com.cylara.shejian.net.DateUtils;

public class TipsDetailActivity extends BaseActivity{

	/**
	 * Set in onCreate from the intent extra, before any view is filled.
	 */
	TipsItemEntity tipsItem; 
	private int tipsType ;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.tips_detail_activity); 
		
		Intent intent = getIntent();
		TipsItemEntity data = (TipsItemEntity) intent.getSerializableExtra("tips_item_entity");
		// Types 1, 2 and 3 each pick a header string. Any other value, including the default 0,
		// leaves the title empty.
		tipsType = intent.getIntExtra("tips_item_type", 0);
		if(data == null){ 
			// finish does not stop onCreate, so the return is needed before tipsItem fields are
			// read.
			finish();
			return;
		}
		
		
		this.tipsItem = data;
		
		MomentHeaderNor head = (MomentHeaderNor) findViewById(R.id.header); 		
		head.setListener(new TipsDetailBackListener(this)); 
		head.setMode(5); 

		Resources rs = this.getResources();
		
		if(tipsType == 1){ 
			head.setMiddleText(rs.getString(R.string.home_page_xiushen));
		} else if(tipsType == 2){ 
			head.setMiddleText(rs.getString(R.string.home_page_meishi));
		} else if(tipsType == 3){ 
			head.setMiddleText(rs.getString(R.string.home_page_yangsheng));
		} else { 
			head.setMiddleText("");
		}
		
		TextView title = (TextView) findViewById(R.id.tips_detail_title);
		title.setText(tipsItem.title);
		
		TextView timeView = (TextView) findViewById(R.id.tips_detail_time);
		String createTime = DateUtils.formatTime(tipsItem.time);
		timeView.setText(createTime);
		
		String imgUrl = tipsItem.url;
		
		ImageView imgView = (ImageView) findViewById(R.id.tips_detail_pic);
		
		// A picture URL that fails BitmapUtils.isValidUrl hides the image view instead of leaving an empty
		// slot.
		if(BitmapUtils.isValidUrl(imgUrl)) { 
		
		// Loading is handed to the ListImageManager singleton, which fills imgView.
		ListImageManager.getInstance().loadImage(imgView, imgUrl);
		} else { 
			imgView.setVisibility(View.GONE);
		}
		
		TextView contenTxt = (TextView) findViewById(R.id.tips_detail_contens);
		
		String contens = tipsItem.content;
		contenTxt.setText(contens);
	}
	
	
	@Override 
	protected void onPause() { 
		super.onPause();
	}
	
	@Override 
	protected void onResume() { 
		super.onResume();
	}

	@Override 
	protected void onDestroy() { 
		super.onDestroy();
	}
	
}
