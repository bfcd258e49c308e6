/*
 * Abstract base with two no-op onAction overloads, with or without the acted-on View; subclasses
 * override the ones they need.
 */
package com.cylara.shejian.component;

import android.view.View;

/**
 * 封装view发生根据不同ID进行操作的接口
 *
 */
public abstract class ViewActionAdapter {
    
    //执行操作的动作
    public void onAction(View v) {
    }
    
    public void onAction() {
    }
    
}
