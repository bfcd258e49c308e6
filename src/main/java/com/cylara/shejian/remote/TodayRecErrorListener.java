package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class TodayRecErrorListener implements o {
    final TodayRecTask task;
    TodayRecErrorListener(TodayRecTask ut) {
        this.task = ut;
    }

    @Override
    public final void a(VolleyError error) {
        //失败不处理
    }

}
