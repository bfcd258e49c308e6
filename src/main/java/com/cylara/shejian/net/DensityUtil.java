package com.cylara.shejian.net;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the given context's display.
 */
public final class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
