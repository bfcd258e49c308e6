/*
 * Share payload that extends ShareBase's title and content with image, message and link fields.
 */
package com.cylara.shejian.util;

import com.cylara.shejian.app.AppGlobal;

public final class QqShareInfo extends ShareBase {
    /**
     * Built when the object is created by appending a fixed literal to AppGlobal.appName. Like
     * sourceAppName, it does not follow later changes to appName.
     */
    public final String siteName = new StringBuilder(String.valueOf(AppGlobal.appName))
            .append("YOUR_QQ_APP_ID").toString();
    public final String sourceAppName = AppGlobal.appName;

    public String imagePath;
    public String imageUrl;
    public String message;
    public String linkUrl;
}
