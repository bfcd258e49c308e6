/*
 * Adds up a view's left and top offsets while walking up its parent chain, writing x to
 * locations[0] and y to locations[1]. When the array holds four or more slots, slots 2 and 3 end
 * with the measured size of the last View reached. The walk stops at a parent that is null or is
 * not a View.
 */
package com.cylara.shejian.component.layout;

import android.view.View;

public final class ViewLocationHelper {
    public static void getAbsoluteLocation(View targetView, int[] locations) {
        // Arrays shorter than two are left untouched and nothing is computed.
        if (locations == null || locations.length < 2) {
            return;
        }
        int left = 0;
        int top = 0;
        View parentView = targetView;
        // Example: a view at top 10 inside a parent at top 50, whose own parent has no parent,
        // gives locations[1] = 60.
        while (parentView.getParent() != null) {
            left += parentView.getLeft();
            top += parentView.getTop();
            if (parentView.getParent() == null) {
                locations[0] = left;
                locations[1] = top;
                if (locations.length >= 4) {
                    locations[2] = parentView.getMeasuredWidth();
                    locations[3] = parentView.getMeasuredHeight();
                }
                return;
            }
            try {
                parentView = (View) parentView.getParent();
                if (locations.length >= 4) {
                    locations[2] = parentView.getMeasuredWidth();
                    locations[3] = parentView.getMeasuredHeight();
                }
            } catch (ClassCastException e) {
                locations[0] = left;
                locations[1] = top;
                return;
            }
        }
        locations[0] = left;
        locations[1] = top;
    }
}
