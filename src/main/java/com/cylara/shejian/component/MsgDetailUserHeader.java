/*
 * A header view for a message detail page. The constructor inflates a fixed layout, looks up the
 * avatar, name, location, text, picture and count views, and sizes the nine grid cells as squares
 * about a third of the screen wide. bindEntity then fills these views from a MsgEntity, loading
 * the avatar and pictures through ListImageManager. It chooses no picture area, a single large
 * picture, or a grid of up to three rows from the size of the picture list. Clicks on the avatar,
 * the name and the two count texts all go to onClick, which only acts once a header listener has
 * been set.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.billy.display.ScreenInfo;
import com.cylara.shejian.R;
import com.cylara.shejian.entity.MsgEntity;

import java.util.List;

// 该类描述在用户详细页面中内容区域、评论条、赞条等不变的部分
public final class MsgDetailUserHeader extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Passed as the last argument of every picture load, so the single picture and all grid cells
	 * share it; the avatar load does not pass it.
	 */
	private final String tag = "MsgDetailUserHeader";

	/**
	 * Null until setHeaderListener is called, and onClick ignores every click while it is null.
	 */
	private MsgDetailHeaderListener listener;

	/*
	 * 各种控件
	 */
	// 头像
	private ImageView userIcon;

	// 用户昵称
	private TextView userNickname;

	// 地址
	private TextView userLocation;

	// 消息内容
	private TextView contentsText;

	// 图片布局
	private LinearLayout picOneLayout;

	/**
	 * Holds the grid rows. bindEntity shows it for two or more pictures, while picOneLayout is
	 * shown only for exactly one.
	 */
	private LinearLayout picMoreLayout;

	// 图片
	private ImageView picOne;

	// 评论、赞文字
	private TextView commentText;

	private TextView likeText;

	// 多张图片
	private ImageView picMore11;
	private ImageView picMore12;
	private ImageView picMore13;
	private ImageView picMore21;
	private ImageView picMore22;
	private ImageView picMore23;
	private ImageView picMore31;
	private ImageView picMore32;
	private ImageView picMore33;

	/**
	 * Only the second and third rows are toggled by bindEntity. The first row's visibility is left
	 * to picMoreLayout.
	 */
	private LinearLayout picMoreSecondRow;
	private LinearLayout picMoreThirdRow;

	public MsgDetailUserHeader(Context context) {
		super(context);

		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view (true) makes its views children of this
		// header, which every findViewById below depends on.
		inflater.inflate(R.layout.msg_detail_header_user, this, true);

		userIcon = (ImageView) findViewById(R.id.user_icon);
		userNickname = (TextView) findViewById(R.id.user_nickname);
		userLocation = (TextView) findViewById(R.id.user_loc);
		contentsText = (TextView) findViewById(R.id.msg_detail_contents);

		picOneLayout = (LinearLayout) findViewById(R.id.msg_detail_linear_pic_one);
		picMoreLayout = (LinearLayout) findViewById(R.id.msg_detail_linear_pic_more);

		picOne = (ImageView) findViewById(R.id.msg_detail_img_one);
		commentText = (TextView) findViewById(R.id.msg_detail_comment_txt);
		likeText = (TextView) findViewById(R.id.msg_detail_like_txt);

		// All four views report to this header's onClick, which tells them apart by comparing the
		// clicked view with these fields.
		userIcon.setOnClickListener(this);
		userNickname.setOnClickListener(this);
		commentText.setOnClickListener(this);
		likeText.setOnClickListener(this);

		// The digits give row then column, so picMore23 is row 2, column 3. bindEntity fills the
		// cells in that row order from the picture list.
		picMore11 = (ImageView) findViewById(R.id.msgdetail_img11);
		picMore12 = (ImageView) findViewById(R.id.msgdetail_img12);
		picMore13 = (ImageView) findViewById(R.id.msgdetail_img13);
		picMore21 = (ImageView) findViewById(R.id.msgdetail_img21);
		picMore22 = (ImageView) findViewById(R.id.msgdetail_img22);
		picMore23 = (ImageView) findViewById(R.id.msgdetail_img23);
		picMore31 = (ImageView) findViewById(R.id.msgdetail_img31);
		picMore32 = (ImageView) findViewById(R.id.msgdetail_img32);
		picMore33 = (ImageView) findViewById(R.id.msgdetail_img33);

		picMoreSecondRow = (LinearLayout) findViewById(R.id.msg_detail_pic_more_linear_second);
		picMoreThirdRow = (LinearLayout) findViewById(R.id.msg_detail_pic_more_linear_third);

		// Integer division of the screen width, minus 5 pixels per cell. For example, a width of
		// 1080 gives 1080 / 3 - 5 = 355, and 1081 also gives 355 because the remainder is dropped.
		// The width is read once here, so the cells keep this size for the header's lifetime.
		final int picWidth = ScreenInfo.width / 3 - 5;
		setSquareSize(picMore11, picWidth);
		setSquareSize(picMore12, picWidth);
		setSquareSize(picMore13, picWidth);
		setSquareSize(picMore21, picWidth);
		setSquareSize(picMore22, picWidth);
		setSquareSize(picMore23, picWidth);
		setSquareSize(picMore31, picWidth);
		setSquareSize(picMore32, picWidth);
		setSquareSize(picMore33, picWidth);
	}

	/**
	 * Reads the layout params that the inflated layout gave the view, so it must only be called
	 * after inflation. It also starts the cell as INVISIBLE; bindEntity makes every cell INVISIBLE
	 * again before it shows the ones it fills.
	 */
	private static void setSquareSize(ImageView imgView, int width) {
		final ViewGroup.LayoutParams params = imgView.getLayoutParams();
		params.width = width;
		params.height = width;
		imgView.setLayoutParams(params);
		imgView.setVisibility(View.INVISIBLE);
	}

	/**
	 * May be called before or after bindEntity, because onClick reads the field only at click
	 * time.
	 */
	public final void setHeaderListener(MsgDetailHeaderListener headerListener) {
		this.listener = headerListener;
	}

	/**
	 * The entity's picList must not be null, because its size is read directly and a null list
	 * throws NullPointerException there. The text fields go to setText unchanged. Calling this
	 * again on the same header replaces all shown values.
	 */
	public final void bindEntity(MsgEntity entity) {
		// 头像
		final String userIconUrl = entity.userIcon;
		// Unlike the picture loads below, the avatar load passes no tag.
		ListImageManager.getInstance().loadAvatar(userIcon, userIconUrl);

		// 用户昵称
		final String nickname = entity.nickName;
		userNickname.setText(nickname);

		// 用户所在
		final String loc = entity.location;
		userLocation.setText(loc);

		// 内容
		final String contents = entity.commentTxt;
		contentsText.setText(contents);

		// 图片
		final List<String> pics = entity.picList;
		// picSize selects a case below. Each case reads entries from index 0 upward, so index i
		// lands in row i / 3 + 1 and column i % 3 + 1. For example, index 4 gives row 2, column 2,
		// which is picMore22.
		final int picSize = pics.size();

		// Rows are shown only as needed. Two or three pictures use just the first row, four to six
		// hide the third row, and seven to nine keep all three rows. An earlier bind's rows and
		// cells are reset first.
		picMoreSecondRow.setVisibility(View.VISIBLE);
		picMoreThirdRow.setVisibility(View.VISIBLE);
		// Without this reset, binding five pictures after nine would leave picMore23 through
		// picMore33 visible and showing the old images.
		picMore11.setVisibility(View.INVISIBLE);
		picMore12.setVisibility(View.INVISIBLE);
		picMore13.setVisibility(View.INVISIBLE);
		picMore21.setVisibility(View.INVISIBLE);
		picMore22.setVisibility(View.INVISIBLE);
		picMore23.setVisibility(View.INVISIBLE);
		picMore31.setVisibility(View.INVISIBLE);
		picMore32.setVisibility(View.INVISIBLE);
		picMore33.setVisibility(View.INVISIBLE);
		switch (picSize) {
		case 0:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.GONE);
			break;
		// One picture goes to the separate picOne view, not a grid cell, so the constructor's
		// square sizing does not apply to it.
		case 1:
			// 只有一张图片，设置第一张图片
			final String picUrlOne = pics.get(0);
			picOneLayout.setVisibility(View.VISIBLE);
			picMoreLayout.setVisibility(View.GONE);
			ListImageManager.getInstance().loadInto(picOne, picUrlOne, tag);
			break;
		case 2:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);
			// GONE collapses rows two and three entirely. Unused cells in a visible row stay
			// INVISIBLE and keep their space, so two pictures sit in the first two columns with an
			// empty slot after them.
			picMoreSecondRow.setVisibility(View.GONE);
			picMoreThirdRow.setVisibility(View.GONE);

			final String pic1 = pics.get(0);
			final String pic2 = pics.get(1);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);

			ListImageManager.getInstance().loadInto(picMore11, pic1, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic2, tag);
			break;

		case 3:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);
			picMoreSecondRow.setVisibility(View.GONE);
			picMoreThirdRow.setVisibility(View.GONE);

			final String pic11 = pics.get(0);
			final String pic12 = pics.get(1);
			final String pic13 = pics.get(2);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);

			ListImageManager.getInstance().loadInto(picMore11, pic11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic13, tag);
			break;

		// Four pictures fill row one and put the fourth in the first cell of row two. The other
		// two cells of row two stay INVISIBLE from the reset, which keeps that row's layout
		// steady.
		case 4:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);
			picMoreThirdRow.setVisibility(View.GONE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);

			final String picimg11 = pics.get(0);
			final String picimg12 = pics.get(1);
			final String picimg13 = pics.get(2);
			final String picimg21 = pics.get(3);

			ListImageManager.getInstance().loadInto(picMore11, picimg11, tag);
			ListImageManager.getInstance().loadInto(picMore12, picimg12, tag);
			ListImageManager.getInstance().loadInto(picMore13, picimg13, tag);
			ListImageManager.getInstance().loadInto(picMore21, picimg21, tag);
			break;

		case 5:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);
			picMoreThirdRow.setVisibility(View.GONE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);
			picMore22.setVisibility(View.VISIBLE);

			final String pic5img11 = pics.get(0);
			final String pic5img12 = pics.get(1);
			final String pic5img13 = pics.get(2);
			final String pic5img21 = pics.get(3);
			final String pic5img22 = pics.get(4);

			ListImageManager.getInstance().loadInto(picMore11, pic5img11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic5img12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic5img13, tag);
			ListImageManager.getInstance().loadInto(picMore21, pic5img21, tag);
			ListImageManager.getInstance().loadInto(picMore22, pic5img22, tag);

			break;
		case 6:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);
			picMoreThirdRow.setVisibility(View.GONE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);
			picMore22.setVisibility(View.VISIBLE);
			picMore23.setVisibility(View.VISIBLE);

			final String pic6img11 = pics.get(0);
			final String pic6img12 = pics.get(1);
			final String pic6img13 = pics.get(2);
			final String pic6img21 = pics.get(3);
			final String pic6img22 = pics.get(4);
			final String pic6img23 = pics.get(5);

			ListImageManager.getInstance().loadInto(picMore11, pic6img11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic6img12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic6img13, tag);
			ListImageManager.getInstance().loadInto(picMore21, pic6img21, tag);
			ListImageManager.getInstance().loadInto(picMore22, pic6img22, tag);
			ListImageManager.getInstance().loadInto(picMore23, pic6img23, tag);
			break;

		// Seven to nine pictures keep both extra rows visible, as set by the reset. Only the
		// filled cells are made visible, so seven pictures show picMore31 alone in the third row.
		case 7:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);
			picMore22.setVisibility(View.VISIBLE);
			picMore23.setVisibility(View.VISIBLE);
			picMore31.setVisibility(View.VISIBLE);

			final String pic7img11 = pics.get(0);
			final String pic7img12 = pics.get(1);
			final String pic7img13 = pics.get(2);
			final String pic7img21 = pics.get(3);
			final String pic7img22 = pics.get(4);
			final String pic7img23 = pics.get(5);
			final String pic7img31 = pics.get(6);

			ListImageManager.getInstance().loadInto(picMore11, pic7img11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic7img12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic7img13, tag);
			ListImageManager.getInstance().loadInto(picMore21, pic7img21, tag);
			ListImageManager.getInstance().loadInto(picMore22, pic7img22, tag);
			ListImageManager.getInstance().loadInto(picMore23, pic7img23, tag);
			ListImageManager.getInstance().loadInto(picMore31, pic7img31, tag);
			break;
		case 8:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);
			picMore22.setVisibility(View.VISIBLE);
			picMore23.setVisibility(View.VISIBLE);
			picMore31.setVisibility(View.VISIBLE);
			picMore32.setVisibility(View.VISIBLE);

			final String pic8img11 = pics.get(0);
			final String pic8img12 = pics.get(1);
			final String pic8img13 = pics.get(2);
			final String pic8img21 = pics.get(3);
			final String pic8img22 = pics.get(4);
			final String pic8img23 = pics.get(5);
			final String pic8img31 = pics.get(6);
			final String pic8img32 = pics.get(7);

			ListImageManager.getInstance().loadInto(picMore11, pic8img11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic8img12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic8img13, tag);
			ListImageManager.getInstance().loadInto(picMore21, pic8img21, tag);
			ListImageManager.getInstance().loadInto(picMore22, pic8img22, tag);
			ListImageManager.getInstance().loadInto(picMore23, pic8img23, tag);
			ListImageManager.getInstance().loadInto(picMore31, pic8img31, tag);
			ListImageManager.getInstance().loadInto(picMore32, pic8img32, tag);
			break;
		case 9:
			picOneLayout.setVisibility(View.GONE);
			picMoreLayout.setVisibility(View.VISIBLE);

			picMore11.setVisibility(View.VISIBLE);
			picMore12.setVisibility(View.VISIBLE);
			picMore13.setVisibility(View.VISIBLE);
			picMore21.setVisibility(View.VISIBLE);
			picMore22.setVisibility(View.VISIBLE);
			picMore23.setVisibility(View.VISIBLE);
			picMore31.setVisibility(View.VISIBLE);
			picMore32.setVisibility(View.VISIBLE);
			picMore33.setVisibility(View.VISIBLE);

			final String pic9img11 = pics.get(0);
			final String pic9img12 = pics.get(1);
			final String pic9img13 = pics.get(2);
			final String pic9img21 = pics.get(3);
			final String pic9img22 = pics.get(4);
			final String pic9img23 = pics.get(5);
			final String pic9img31 = pics.get(6);
			final String pic9img32 = pics.get(7);
			final String pic9img33 = pics.get(8);

			ListImageManager.getInstance().loadInto(picMore11, pic9img11, tag);
			ListImageManager.getInstance().loadInto(picMore12, pic9img12, tag);
			ListImageManager.getInstance().loadInto(picMore13, pic9img13, tag);
			ListImageManager.getInstance().loadInto(picMore21, pic9img21, tag);
			ListImageManager.getInstance().loadInto(picMore22, pic9img22, tag);
			ListImageManager.getInstance().loadInto(picMore23, pic9img23, tag);
			ListImageManager.getInstance().loadInto(picMore31, pic9img31, tag);
			ListImageManager.getInstance().loadInto(picMore32, pic9img32, tag);
			ListImageManager.getInstance().loadInto(picMore33, pic9img33, tag);
			break;
		// Only sizes above nine reach this branch, since 0 through 9 have their own cases. The
		// grid shows the first nine pictures in the same order as the nine-picture case, and
		// entries from index 9 on are not displayed.
		default:
			if (picSize > 0) {
				picOneLayout.setVisibility(View.GONE);
				picMoreLayout.setVisibility(View.VISIBLE);

				picMore11.setVisibility(View.VISIBLE);
				picMore12.setVisibility(View.VISIBLE);
				picMore13.setVisibility(View.VISIBLE);
				picMore21.setVisibility(View.VISIBLE);
				picMore22.setVisibility(View.VISIBLE);
				picMore23.setVisibility(View.VISIBLE);
				picMore31.setVisibility(View.VISIBLE);
				picMore32.setVisibility(View.VISIBLE);
				picMore33.setVisibility(View.VISIBLE);

				final String picabove9img11 = pics.get(0);
				final String picabove9img12 = pics.get(1);
				final String picabove9img13 = pics.get(2);
				final String picabove9img21 = pics.get(3);
				final String picabove9img22 = pics.get(4);
				final String picabove9img23 = pics.get(5);
				final String picabove9img31 = pics.get(6);
				final String picabove9img32 = pics.get(7);
				final String picabove9img33 = pics.get(8);

				ListImageManager.getInstance().loadInto(picMore11,
						picabove9img11, tag);
				ListImageManager.getInstance().loadInto(picMore12,
						picabove9img12, tag);
				ListImageManager.getInstance().loadInto(picMore13,
						picabove9img13, tag);
				ListImageManager.getInstance().loadInto(picMore21,
						picabove9img21, tag);
				ListImageManager.getInstance().loadInto(picMore22,
						picabove9img22, tag);
				ListImageManager.getInstance().loadInto(picMore23,
						picabove9img23, tag);
				ListImageManager.getInstance().loadInto(picMore31,
						picabove9img31, tag);
				ListImageManager.getInstance().loadInto(picMore32,
						picabove9img32, tag);
				ListImageManager.getInstance().loadInto(picMore33,
						picabove9img33, tag);

			}
			break;
		}

		// getString formats the resource with the count as its argument, as String.format would.
		// Both counts are written on every bind, so a rebind replaces the earlier numbers.
		int commentCount = entity.commentCnt;
		final String commentStr = getResources().getString(
				R.string.msg_detail_comment_txt, commentCount);
		commentText.setText(commentStr);

		int likeCount = entity.praiseCount;
		final String likeStr = getResources().getString(
				R.string.msg_detail_like_txt, likeCount);
		likeText.setText(likeStr);
	}

	@Override
	public final void onClick(View v) {
		// Clicked views are matched by identity against the fields set in the constructor, not by
		// id, and the avatar and nickname share one branch.
		if (listener != null) {
			// 这些点击目前没有绑定任何动作
			if (v == userIcon || v == userNickname) {
			} else if (v == commentText) {
			} else if (v == likeText) {
			}
		}
	}
}
