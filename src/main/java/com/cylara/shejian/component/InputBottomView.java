/*
 * Container that only inflates the input_bottom_view layout into itself and adds no behaviour of
 * its own, so its children are reached by id through this view.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cylara.shejian.R;

public class InputBottomView extends RelativeLayout {
    private LayoutInflater inflater;

    public InputBottomView(Context context) {
        super(context);
        initView();
    }

    public InputBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView()
    {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.input_bottom_view, this, true);
    }
}
