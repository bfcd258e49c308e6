package com.cylara.shejian.component;

/**
 * MomentHeaderNor 标题栏点击回调
 */
public abstract class ActionCallback {

    //返回
    public void onBackClick() {
    }

    //右侧文字（模式2）
    public void onCloseClick() {
    }

    //右侧图片（模式3、5、8）
    public void onRightImageClick() {
    }

    //完成（模式9）
    public void onCompleteClick() {
    }

    //语音（模式8）
    public void onVoiceClick() {
    }

}
