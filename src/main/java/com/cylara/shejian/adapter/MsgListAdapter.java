/*
 * Adapts a list of MsgEntity objects to an AdapterView, with one shared footer view added as the
 * last row. getView inflates the row layout once, caches its views in a ViewHolder stored as the
 * view's tag, and on every call rebinds the text, an alternating background, the like state and a
 * grid of one to six images whose row height comes from the screen width. Like taps go to
 * LikeClickListener, which reads listener and context from here, and footer taps go to
 * FooterClickListener, which reads footerView and itemCallback. The constructor needs
 * AppGlobal.appContext to be set already, as MApp.onCreate does.
 */
package com.cylara.shejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.DateUtils;

import java.util.List;

public final class MsgListAdapter extends BaseAdapter {

	/**
	 * Raw list of MsgEntity objects; the constructor keeps the caller's reference, so addItems and
	 * addItemsFirst change the caller's list too. When it is null, only the footer is shown.
	 */
	private List items = null;
	/**
	 * Used as the pixel height of each visible image row: one third of the screen width minus 100.
	 */
	private int imageSize;
	/**
	 * A single footer instance, returned for the last position on every call and read by
	 * FooterClickListener for its state.
	 */
	ListBottomView footerView = null;
	/**
	 * May stay null, and LikeClickListener then ignores taps.
	 */
	LikeListener listener;
	/**
	 * Application context, also used by LikeClickListener to load the like animation.
	 */
	Context context;

	/**
	 * Background for odd positions; whiteColor is used for even ones.
	 */
	private int grayColor;

	private int whiteColor;

	/**
	 * 点击列表底部视图时的回调接口
	 */
	ChannelCallback itemCallback = null;

	public MsgListAdapter(List items) {
		this.items = items;

		// Example: a screen width of 1080 gives (1080 - 100) / 3 = 326 with integer division.
		int width = ScreenInfo.width - 100;
		imageSize = width / 3;

		// If MApp.onCreate has not yet set this global, the getResources call below throws a
		// NullPointerException.
		context = AppGlobal.appContext;
		whiteColor = context.getResources().getColor(R.color.msg_item_bg_white);
		grayColor = context.getResources().getColor(R.color.msg_item_bg_grey);

		// The footer is created once here, so every last position gets this same view object.
		footerView = new ListBottomView(context);
	}

	private void setRowHeight(LinearLayout row) {
		// The cast throws ClassCastException unless the row's layout params are
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) row
				.getLayoutParams();
		// Only the height is overridden, and setLayoutParams then applies the change.
		param.height = imageSize;
		row.setLayoutParams(param);
	}

	public final void setFooterState(int state) {
		if (footerView != null) {
			footerView.setState(state);
		}
	}

	public final void setOnLikeListener(LikeListener listen) {
		listener = listen;
	}

	public final void setFooterCallback(ChannelCallback callback) {
		// FooterClickListener reads itemCallback on each click, so storing the callback first
		// means the listener attached next always sees it.
		this.itemCallback = callback;
		footerView.setOnClickListener(new FooterClickListener(this));
	}

	public final void addItems(List items) {
		// Appends to the existing list; when there is none, the given list itself is adopted, not
		// copied.
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
		this.notifyDataSetChanged();
	}

	public final void addItemsFirst(List items) {
		if (this.items != null) {
			// The new items take positions from 0 onward and earlier items shift down; with a null
			// list the items are not stored and only the refresh happens.
			this.items.addAll(0, items);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// The extra 1 is the footer row: three items give a count of 4, with the footer at
		// position 3, and a null list still yields 1.
		int count = 1;
		if (items != null) {
			return items.size() + count;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// The footer position, and any index past the list, returns null.
		if (items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every position, footer included, reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// This check must come before items.get, since the last position has no list entry; with a
		// null list only position 0 exists, and it returns here.
		if (position == (getCount() - 1)) {
			return footerView;
		}

		ViewHolder viewHolder = null;

		MsgEntity entity = (MsgEntity)items.get(position);
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the layout_ attributes on the layout's top element are not
			// applied.
			convertView = li.inflate(R.layout.msgitem_view_v2, null);
			View rootView = convertView.findViewById(R.id.msg_item_mainview);

			TextView nickName = (TextView) convertView
					.findViewById(R.id.msg_item_txt_nick_name);
			TextView location = (TextView) convertView
					.findViewById(R.id.msg_item_txt_loc);
			TextView comment = (TextView) convertView
					.findViewById(R.id.msgitem_comment);
			TextView praiseCount = (TextView) convertView.findViewById(R.id.msg_item_parse_cnt);
			TextView commentCount = (TextView) convertView.findViewById(R.id.msg_item_txt_comment_cnt);
			TextView timeText = (TextView) convertView.findViewById(R.id.txt_time);
			ImageView likeButton = (ImageView) convertView.findViewById(R.id.img_like);

			// Sets the icon and listener for the new row; the bind block below sets both again on
			// every call, reused rows included.
			if (entity.isLike) {
				likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_pressed);
			} else {
				likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_nor);
			}

			likeButton.setOnClickListener(new LikeClickListener(this, entity, likeButton));

			ImageView userIcon = (ImageView) convertView
					.findViewById(R.id.msgitem_img_user_icon);
			ImageView firstImage = (ImageView) convertView
					.findViewById(R.id.imgview_one);
			LinearLayout rowOne = (LinearLayout) convertView
					.findViewById(R.id.msgitem_linear_row_one);
			LinearLayout rowTwo = (LinearLayout) convertView
					.findViewById(R.id.msgitem_linear_row_two);

			ImageView rowOneImage1 = (ImageView) rowOne
					.findViewById(R.id.msgitem_img_row_one1);
			ImageView rowOneImage2 = (ImageView) rowOne
					.findViewById(R.id.msgitem_img_row_one2);
			ImageView rowOneImage3 = (ImageView) rowOne
					.findViewById(R.id.msgitem_img_row_one3);

			ImageView rowTwoImage1 = (ImageView) rowTwo
					.findViewById(R.id.msgitem_img_row_two1);
			ImageView rowTwoImage2 = (ImageView) rowTwo
					.findViewById(R.id.msgitem_img_row_two2);
			ImageView rowTwoImage3 = (ImageView) rowTwo
					.findViewById(R.id.msgitem_img_row_two3);

			// The holder is stored as the row's tag, so a recycled convertView skips all the
			// findViewById calls.
			viewHolder = new ViewHolder(this);
			viewHolder.userIcon = userIcon;
			viewHolder.firstImage = firstImage;
			viewHolder.rowOneLayout = rowOne;
			viewHolder.rowTwoLayout = rowTwo;
			viewHolder.rowOneImage1 = rowOneImage1;
			viewHolder.rowOneImage2 = rowOneImage2;
			viewHolder.rowOneImage3 = rowOneImage3;
			viewHolder.rowTwoImage1 = rowTwoImage1;
			viewHolder.rowTwoImage2 = rowTwoImage2;
			viewHolder.rowTwoImage3 = rowTwoImage3;

			viewHolder.nickName = nickName;
			viewHolder.location = location;
			viewHolder.comment = comment;
			viewHolder.praiseCount = praiseCount;
			viewHolder.commentCount = commentCount;
			viewHolder.timeText = timeText;
			viewHolder.likeButton = likeButton;
			viewHolder.rootView = rootView;

			convertView.setTag(viewHolder);
		} else {
			// The tag must be a ViewHolder or null; a tag of any other type throws
			// ClassCastException here.
			viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				// 复用的视图没有 ViewHolder 时重新创建
				return getView(position, null, parent);
			}
		}
		{
			// Padding is reset to zero on every bind, whether the row was just inflated or reused.
			convertView.setPadding(0, 0, 0, 0);

			MsgEntity item = (MsgEntity)items.get(position);
			ImageView userIcon = viewHolder.userIcon;
			ImageView firstImage = viewHolder.firstImage;
			LinearLayout rowOne = viewHolder.rowOneLayout;
			LinearLayout rowTwo = viewHolder.rowTwoLayout;
			ImageView rowOneImage1 = viewHolder.rowOneImage1;
			ImageView rowOneImage2 = viewHolder.rowOneImage2;
			ImageView rowOneImage3 = viewHolder.rowOneImage3;
			ImageView rowTwoImage1 = viewHolder.rowTwoImage1;
			ImageView rowTwoImage2 = viewHolder.rowTwoImage2;
			ImageView rowTwoImage3 = viewHolder.rowTwoImage3;
			TextView timeText = viewHolder.timeText;
			ImageView likeButton = viewHolder.likeButton;

			List<String> imageUrls = item.picList;

			// The avatar and grid images load through displayCached and displayIfCached here,
			// while MsgItemBinder uses loadAvatar and loadImage for the same views.
			ListImageManager.getInstance().displayCached(userIcon, item.userIcon);
			// Appending "" yields a String, so setText's CharSequence overload is used even for
			// numeric fields, and a null reference shows as the text "null".
			viewHolder.nickName.setText(item.nickName + "");
			viewHolder.location.setText(item.location + "");
			viewHolder.praiseCount.setText(item.praiseCount + "");
			// commentTxt is passed as it is, without the "" conversion used for the other fields.
			viewHolder.comment.setText(item.commentTxt);
			viewHolder.commentCount.setText(item.commentCnt + "");
			timeText.setText(DateUtils.formatTime(item.time));

			if (item.isLike) {
				likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_pressed);
			} else {
				likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_nor);
			}
			// A new listener on each bind ties the tap to this position's item; the one attached
			// at inflate time would still point at the entity the view was first made for.
			likeButton.setOnClickListener(new LikeClickListener(this, item, likeButton));

			// Even positions get white and odd ones grey: position 0 is white, 1 grey, 2 white.
			if (position % 2 == 0) {
				viewHolder.rootView.setBackgroundColor(whiteColor);
			} else {
				viewHolder.rootView.setBackgroundColor(grayColor);
			}

			// Same layout rules as MsgItemBinder, plus setRowHeight on each row that is made
			// visible.
			switch (imageUrls.size()) {
			case 0:
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.GONE);
				rowTwo.setVisibility(View.GONE);
				break;
			case 1: {
				firstImage.setVisibility(View.VISIBLE);
				rowOne.setVisibility(View.GONE);
				rowTwo.setVisibility(View.GONE);
				String url1 = imageUrls.get(0);
				ListImageManager.getInstance().displayIfCached(firstImage, url1);
				break;
			}
			case 2: {
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.VISIBLE);
				// Row height is set only on rows being shown; a GONE row keeps its last height,
				// which takes no space while it is hidden.
				setRowHeight(rowOne);
				rowTwo.setVisibility(View.GONE);
				String url1 = imageUrls.get(0);
				String url2 = imageUrls.get(1);
				rowOneImage1.setVisibility(View.VISIBLE);
				rowOneImage2.setVisibility(View.VISIBLE);
				rowOneImage3.setVisibility(View.INVISIBLE);
				ListImageManager.getInstance().displayIfCached(rowOneImage1, url1);
				ListImageManager.getInstance().displayIfCached(rowOneImage2, url2);
				break;
			}
			case 3: {
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.VISIBLE);
				setRowHeight(rowOne);
				rowTwo.setVisibility(View.GONE);
				String url1 = imageUrls.get(0);
				String url2 = imageUrls.get(1);
				String url3 = imageUrls.get(2);

				rowOneImage1.setVisibility(View.VISIBLE);
				rowOneImage2.setVisibility(View.VISIBLE);
				rowOneImage3.setVisibility(View.VISIBLE);
				ListImageManager.getInstance().displayIfCached(rowOneImage1, url1);
				ListImageManager.getInstance().displayIfCached(rowOneImage2, url2);
				ListImageManager.getInstance().displayIfCached(rowOneImage3, url3);
				break;
			}
			case 4: {
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.VISIBLE);
				rowTwo.setVisibility(View.VISIBLE);
				setRowHeight(rowOne);
				setRowHeight(rowTwo);
				String url1 = imageUrls.get(0);
				String url2 = imageUrls.get(1);
				String url3 = imageUrls.get(2);
				String url4 = imageUrls.get(3);

				rowOneImage1.setVisibility(View.VISIBLE);
				rowOneImage2.setVisibility(View.VISIBLE);
				rowOneImage3.setVisibility(View.VISIBLE);

				rowTwoImage1.setVisibility(View.VISIBLE);
				rowTwoImage2.setVisibility(View.INVISIBLE);
				rowTwoImage3.setVisibility(View.INVISIBLE);

				ListImageManager.getInstance().displayIfCached(rowOneImage1, url1);
				ListImageManager.getInstance().displayIfCached(rowOneImage2, url2);
				ListImageManager.getInstance().displayIfCached(rowOneImage3, url3);
				ListImageManager.getInstance().displayIfCached(rowTwoImage1, url4);
				break;
			}
			case 5: {
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.VISIBLE);
				rowTwo.setVisibility(View.VISIBLE);
				setRowHeight(rowOne);
				setRowHeight(rowTwo);

				String url1 = imageUrls.get(0);
				String url2 = imageUrls.get(1);
				String url3 = imageUrls.get(2);
				String url4 = imageUrls.get(3);
				String url5 = imageUrls.get(4);
				rowOneImage1.setVisibility(View.VISIBLE);
				rowOneImage2.setVisibility(View.VISIBLE);
				rowOneImage3.setVisibility(View.VISIBLE);

				rowTwoImage1.setVisibility(View.VISIBLE);
				rowTwoImage2.setVisibility(View.VISIBLE);
				rowTwoImage3.setVisibility(View.INVISIBLE);

				ListImageManager.getInstance().displayIfCached(rowOneImage1, url1);
				ListImageManager.getInstance().displayIfCached(rowOneImage2, url2);
				ListImageManager.getInstance().displayIfCached(rowOneImage3, url3);
				ListImageManager.getInstance().displayIfCached(rowTwoImage1, url4);
				ListImageManager.getInstance().displayIfCached(rowTwoImage2, url5);
				break;
			}
			case 6:
			// Sizes of six or more land here, and only the first six URLs are read.
			default: {
				firstImage.setVisibility(View.GONE);
				rowOne.setVisibility(View.VISIBLE);
				rowTwo.setVisibility(View.VISIBLE);
				setRowHeight(rowOne);
				setRowHeight(rowTwo);
				String url1 = imageUrls.get(0);
				String url2 = imageUrls.get(1);
				String url3 = imageUrls.get(2);
				String url4 = imageUrls.get(3);
				String url5 = imageUrls.get(4);
				String url6 = imageUrls.get(5);

				rowOneImage1.setVisibility(View.VISIBLE);
				rowOneImage2.setVisibility(View.VISIBLE);
				rowOneImage3.setVisibility(View.VISIBLE);

				rowTwoImage1.setVisibility(View.VISIBLE);
				rowTwoImage2.setVisibility(View.VISIBLE);
				rowTwoImage3.setVisibility(View.VISIBLE);

				ListImageManager.getInstance().displayIfCached(rowOneImage1, url1);
				ListImageManager.getInstance().displayIfCached(rowOneImage2, url2);
				ListImageManager.getInstance().displayIfCached(rowOneImage3, url3);
				ListImageManager.getInstance().displayIfCached(rowTwoImage1, url4);
				ListImageManager.getInstance().displayIfCached(rowTwoImage2, url5);
				ListImageManager.getInstance().displayIfCached(rowTwoImage3, url6);
				break;
			}
			}
		}
		// The footer returns earlier, so this path always returns a row that carries a ViewHolder
		// tag.
		return convertView;
	}
}
