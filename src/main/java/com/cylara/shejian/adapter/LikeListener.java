package com.cylara.shejian.adapter;

import com.cylara.shejian.entity.MsgEntity;

/**
 * Called on each tap of the like button while a listener is set, whether the user is logged in or
 * not.
 */
public interface LikeListener {
	/**
	 * 喜欢事件触发。
	 * 
	 * @param entity
	 *            被点击的消息
	 */
	void onLike(MsgEntity entity);
}
