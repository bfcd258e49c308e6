package com.cylara.shejian.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cylara.shejian.R;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.UserManager;

    final class LikeClickListener implements View.OnClickListener {

        LikeClickListener(MsgListAdapter adapter, MsgEntity entity, ImageView imgLike) {
            this.adapter = adapter;
            this.entity = entity;
            this.likeIcon = imgLike;
        }

        @Override
        public final void onClick(View v) {

            // When no listener is set, a tap does nothing, and isLike is not toggled.
            if (adapter.listener != null) {
                // When logged out, isLike stays unchanged, but onLike below is still called.
                if (UserManager.getInstance().isLogin()) {
                    Animation anim;
                    if (!entity.isLike) {
                        anim	= AnimationUtils.loadAnimation(adapter.context, R.anim.people_like);
                        likeIcon.startAnimation(anim);
                        anim.setAnimationListener(new LikeAnimEndListener(this, likeIcon));

                    } else {
                        anim	= AnimationUtils.loadAnimation(adapter.context, R.anim.people_like);
                        likeIcon.startAnimation(anim);
                        anim.setAnimationListener(new UnlikeAnimEndListener(this, likeIcon));
                    }
                    // Toggled right away. The icon changes only when the animation ends.
                    entity.isLike = !entity.isLike;
                }
                // When logged in, onLike receives the entity with isLike already toggled.
                adapter.listener.onLike(entity);
            }
        }

        final MsgListAdapter adapter;

        private final ImageView likeIcon;

        private final MsgEntity entity;
    }
