/*
 * LikeClickListener attaches this to the like animation when a message that is already liked is
 * tapped again; when the animation ends it resets the icon background to the normal drawable, and
 * it ignores start and repeat events.
 */
package com.cylara.shejian.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.cylara.shejian.R;

    final class UnlikeAnimEndListener implements Animation.AnimationListener {
        UnlikeAnimEndListener(LikeClickListener likeClickListener, ImageView imageView) {
            this.owner = likeClickListener;
            this.icon = imageView;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            icon.setBackgroundResource(R.drawable.ic_tl_handle_like_nor);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }

        @Override
        public final void onAnimationStart(Animation animation) {

        }

        /**
         * The creating click listener, stored but never read here.
         */
        final LikeClickListener owner;

        private final ImageView icon;
    }
