/*
 * Drops failures of the today's recommendation request without any message, so DailyTipsManager
 * subscribers hear only of successful responses.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class TodayRecErrorListener implements ErrorListener {
    final TodayRecTask task;
    TodayRecErrorListener(TodayRecTask ut) {
        this.task = ut;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        //失败不处理
    }

}
