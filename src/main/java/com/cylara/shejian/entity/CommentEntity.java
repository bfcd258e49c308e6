package com.cylara.shejian.entity;

import java.util.Map;

public final class CommentEntity extends BaseRequest {
    public String content;
    public int msgId;

    /**
     * msgId holds the commented message's id and is sent as "msgId"; userId goes out as the
     * base "user_id".
     */
    @Override
    protected final Map toParams() {
        Map map = super.toParams();
        map.put(String.valueOf("content"), this.content);
        map.put(String.valueOf("msgId"), Integer.valueOf(this.msgId));
        return map;
    }
}
