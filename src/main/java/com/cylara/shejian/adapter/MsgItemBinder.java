/*
 * Binds one message's time, like icon, avatar and up to six images into the cached views of a
 * ViewHolder, leaving nickname, counts, background and row heights untouched. It follows the same
 * image layout rules as MsgListAdapter.getView, but loads through ListImageManager's loadAvatar
 * and loadImage instead of displayCached and displayIfCached. It is static and keeps no state, so
 * it can bind any holder whose fields are all set, as the adapter sets them after inflating a row.
 */
package com.cylara.shejian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.DateUtils;

import java.util.List;

public final class MsgItemBinder {

    /**
     * Fills a message row's time, like icon, avatar and image grid. item.picList must not be null.
     * One image uses the single large view, two or three fill row one, and four to six fill both
     * rows of three. Every branch sets all three containers, so a reused holder never keeps an
     * earlier layout. Images load through loadImage.
     */
    public static final void bindMsgEntity(MsgEntity item, ViewHolder holder) {
        ImageView userIcon = holder.userIcon;
        ImageView firstImage = holder.firstImage;
        LinearLayout rowOne = holder.rowOneLayout;
        LinearLayout rowTwo = holder.rowTwoLayout;
        ImageView rowOneImage1 = holder.rowOneImage1;
        ImageView rowOneImage2 = holder.rowOneImage2;
        ImageView rowOneImage3 = holder.rowOneImage3;
        ImageView rowTwoImage1 = holder.rowTwoImage1;
        ImageView rowTwoImage2 = holder.rowTwoImage2;
        ImageView rowTwoImage3 = holder.rowTwoImage3;
        TextView timeText = holder.timeText;
        ImageView likeButton = holder.likeButton;

        timeText.setText(DateUtils.formatTime(item.time));

        // The like flag picks the like icon: pressed when true, normal when false.
        if (item.isLike) {
            likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_pressed);
        } else {
            likeButton.setBackgroundResource(R.drawable.ic_tl_handle_like_nor);
        }

        // The avatar address comes from item.userIcon.
        ListImageManager.getInstance().loadAvatar(userIcon, item.userIcon);

        // The list size alone picks the layout, and the URLs are read by index in list order.
        List<String> imageUrls = item.picList;

        // Worked example: five URLs fill row one's three images from indexes 0 to 2 and row two's
        // first two images from indexes 3 and 4, and row two's third cell is left INVISIBLE.
        switch (imageUrls.size()) {
            // With no images, all three containers are GONE, so the image area takes no space.
            case 0:
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.GONE);
                rowTwo.setVisibility(View.GONE);
                break;
            // One image uses the large view; both rows are GONE, so their child visibility is left
            // as it was, and every later branch that shows a row resets all three of its children.
            case 1: {
                firstImage.setVisibility(View.VISIBLE);
                rowOne.setVisibility(View.GONE);
                rowTwo.setVisibility(View.GONE);
                String url1 = imageUrls.get(0);
                ListImageManager.getInstance().loadImage(firstImage, url1);
                break;
            }
            case 2: {
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.VISIBLE);
                rowTwo.setVisibility(View.GONE);
                String url1 = imageUrls.get(0);
                String url2 = imageUrls.get(1);
                rowOneImage1.setVisibility(View.VISIBLE);
                rowOneImage2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty third cell's slot in the row layout,
                // so the two images stay in their grid positions.
                rowOneImage3.setVisibility(View.INVISIBLE);
                ListImageManager.getInstance().loadImage(rowOneImage1, url1);
                ListImageManager.getInstance().loadImage(rowOneImage2, url2);
                break;
            }
            // Three images fill row one exactly, and row two stays GONE.
            case 3: {
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.VISIBLE);
                rowTwo.setVisibility(View.GONE);
                String url1 = imageUrls.get(0);
                String url2 = imageUrls.get(1);
                String url3 = imageUrls.get(2);

                rowOneImage1.setVisibility(View.VISIBLE);
                rowOneImage2.setVisibility(View.VISIBLE);
                rowOneImage3.setVisibility(View.VISIBLE);
                ListImageManager.getInstance().loadImage(rowOneImage1, url1);
                ListImageManager.getInstance().loadImage(rowOneImage2, url2);
                ListImageManager.getInstance().loadImage(rowOneImage3, url3);
                break;
            }
            // Four images give a full first row plus one image in row two, whose other two cells
            // stay INVISIBLE.
            case 4: {
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.VISIBLE);
                rowTwo.setVisibility(View.VISIBLE);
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

                ListImageManager.getInstance().loadImage(rowOneImage1, url1);
                ListImageManager.getInstance().loadImage(rowOneImage2, url2);
                ListImageManager.getInstance().loadImage(rowOneImage3, url3);
                ListImageManager.getInstance().loadImage(rowTwoImage1, url4);
                break;
            }
            // Five images leave only the last cell of row two empty.
            case 5: {
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.VISIBLE);
                rowTwo.setVisibility(View.VISIBLE);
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

                ListImageManager.getInstance().loadImage(rowOneImage1, url1);
                ListImageManager.getInstance().loadImage(rowOneImage2, url2);
                ListImageManager.getInstance().loadImage(rowOneImage3, url3);
                ListImageManager.getInstance().loadImage(rowTwoImage1, url4);
                ListImageManager.getInstance().loadImage(rowTwoImage2, url5);
                break;
            }
            // Six or more images share this branch, and only indexes 0 to 5 are shown, so a list
            // of eight URLs drops its last two.
            case 6:
            default: {
                firstImage.setVisibility(View.GONE);
                rowOne.setVisibility(View.VISIBLE);
                rowTwo.setVisibility(View.VISIBLE);
                // Reading index 5 is safe here because sizes 0 to 5 all have their own cases, so
                // this branch is only reached with at least six entries.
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

                ListImageManager.getInstance().loadImage(rowOneImage1, url1);
                ListImageManager.getInstance().loadImage(rowOneImage2, url2);
                ListImageManager.getInstance().loadImage(rowOneImage3, url3);
                ListImageManager.getInstance().loadImage(rowTwoImage1, url4);
                ListImageManager.getInstance().loadImage(rowTwoImage2, url5);
                ListImageManager.getInstance().loadImage(rowTwoImage3, url6);
                break;
            }
        }
    }
}
