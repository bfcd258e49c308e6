/*
 * Builds a password-recovery request for one email address and adds it to the app's shared Volley
 * request queue. Its success and error listeners report back through the UserManager held in
 * parent.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.EmailRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class FindPwdTask implements Runnable {
    final UserManager parent;
    private final int seq;
    private final String email;

    FindPwdTask(UserManager userManager, int seq, String email) {
        this.parent = userManager;
        this.seq = seq;
        this.email = email;
    }

    @Override
    public final void run() {
        com.android.volley.RequestQueue queue = AppGlobal.requestQueue;
        EmailRequest er = new EmailRequest();
        er.email = this.email;
        er.seq = this.seq;
        er.token = "";
        StringBuilder urlBuilder = new StringBuilder(AppConfig.SERVER + "shejian/");
        // URL-encoding keeps characters such as & or = inside the JSON from splitting the val
        // query parameter.
        urlBuilder.append("find_pwd?val=").append(UrlCodec.encode(er.toJson().toString()));
        queue.add(new GbkJsonRequest(urlBuilder.toString(), new FindPwdSuccessListener(this), new FindPwdErrorListener(this)));
    }
}
