/*
 * Relays a tap on the adapter's single footer view to the adapter's itemCallback, passing the
 * footer state as read at tap time, so changes made through setFooterState are seen.
 */
package com.cylara.shejian.adapter;

import android.view.View;

    final class FooterClickListener implements View.OnClickListener {
        FooterClickListener(MsgListAdapter msgListAdapter) {
            this.adapter = msgListAdapter;
        }

        @Override
        public final void onClick(View v) {
            int state = adapter.footerView.getState();
            adapter.itemCallback.onFooterClick(state);
        }

        final MsgListAdapter adapter;
    }
