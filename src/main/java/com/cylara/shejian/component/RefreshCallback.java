/*
 * Single-method callback interface for a refresh action.
 */
package com.cylara.shejian.component;

/**
 * 刷新动作回调
 */
public interface RefreshCallback {

    public void onRefresh();

}
