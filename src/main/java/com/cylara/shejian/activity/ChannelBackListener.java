package com.cylara.shejian.activity;

import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.remote.CacheManager;

/**
 * Only clearDbCache does any work; selection changes and cancel are ignored here.
 */
final class ChannelBackListener extends ChannelCallback {
	final ChannelActivity activity;

	ChannelBackListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void clearDbCache() {
		CacheManager.getInstance().clearCache();
	}

	@Override
	public final void onSelectChanged(int newId) {
	}

	@Override
	public final void onCancel() {
	}

}
