package com.cylara.shejian.component;

// 消息详情头部的监听接口
public interface MsgDetailHeaderListener {
}
