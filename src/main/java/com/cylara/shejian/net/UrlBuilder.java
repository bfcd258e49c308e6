/*
 * Builds GET URLs for the server's shejian endpoints. Each public method fills a request entity
 * and stamps it, through fillCommonFields, with the stored uuid, the current user id and the
 * caller's sequence number. It then serializes the entity to JSON and appends the result, passed
 * through UrlCodec.encode, as the single query parameter val. User identity is read from
 * UserIdPrefs and UserManager on each call, so a URL reflects whoever is signed in when it is
 * built.
 */
package com.cylara.shejian.net;

import com.billy.prefs.UserIdPrefs;
import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.entity.BaseRequest;
import com.cylara.shejian.entity.ChannelDetailRequest;
import com.cylara.shejian.entity.FirstStartIdRequest;
import com.cylara.shejian.entity.HomeMsgListRequest;
import com.cylara.shejian.entity.MsgListRequest;
import com.cylara.shejian.entity.MsgStateRequest;
import com.cylara.shejian.entity.ProfileRequest;
import com.cylara.shejian.entity.PublishRequest;
import com.cylara.shejian.entity.StartIdRequest;
import com.cylara.shejian.entity.UserProfileRequest;
import com.cylara.shejian.remote.UserManager;

public final class UrlBuilder {
    public final static String buildMyRecUrl(int seq) {
        // For example, seq 3 yields SERVER + "shejian/my_rec?val=" followed by the encoded JSON of
        // a BaseRequest that carries only the common fields.
        String url = AppConfig.SERVER + "shejian/" + "my_rec";
        BaseRequest req = new BaseRequest();
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildTimelineUrl(int seq, int startId) {
        String url = AppConfig.SERVER + "shejian/" + "timeline";
        HomeMsgListRequest req = new HomeMsgListRequest();
        // setDefaultLength and setMaxId shape the page, and the body is serialized with
        // toRequestJson instead of toJson, unlike every other builder here.
        req.setDefaultLength();
        req.setMaxId(startId);
        req.seq = seq;
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toRequestJson().toString());

        return url;
    }

    public final static String buildLikeMsgUrl(int seq, int id, int state) {
        String url = AppConfig.SERVER + "shejian/" + "like_msg";
        MsgStateRequest req = new MsgStateRequest();
        req.msgId = id;
        req.state = state;
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildUpdateUserDetailUrl(int seq, int age, int height, int weight,
            int occupation, int disease) {
        String url = AppConfig.SERVER + "shejian/" + "upadte_userinfo_detail";
        ProfileRequest req = new ProfileRequest();
        req.age = age;
        req.seq = seq;
        req.tall = height;
        req.weight = weight;
        req.major = occupation;
        req.ill = disease;
        // profileUserId is taken from UserManager, the same source fillCommonFields uses for
        // userId.
        req.profileUserId = UserManager.getInstance().getUserId();
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildUpdateUserInfoUrl(int seq, String avatar, String name, int sex,
            String sign) {
        String url = AppConfig.SERVER + "shejian/" + "upadte_userinfo";
        UserProfileRequest req = new UserProfileRequest();
        // sign and name pass through UrlCodec.encode once here and again when the whole JSON is
        // encoded below; avatar and sex pass through only the outer encoding.
        req.contents = UrlCodec.encode(sign);
        req.faceUrl = avatar;
        req.nickName = UrlCodec.encode(name);
        req.sex = sex;
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildWriteUrl(int seq, String location, String imgArray, String text) {
        String url = AppConfig.SERVER + "shejian/" + "write";
        PublishRequest req = new PublishRequest();
        req.seq = seq;
        req.imgArray = imgArray;
        req.userId = UserManager.getInstance().getUserId();
        // Only location goes through TextFilter.filter before encoding; text is encoded without
        // filtering.
        req.location = UrlCodec.encode(TextFilter.filter(location));
        req.contents = UrlCodec.encode(text);
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    /**
     * Writes only uuid, userId and seq. Calling it before or after setting other request fields
     * makes no difference, but any seq or userId a builder set earlier is overwritten with the
     * same values.
     */
    private static void fillCommonFields(BaseRequest request, int seq) {
        request.uuid = UserIdPrefs.getUuid();
        request.userId = UserManager.getInstance().getUserId();
        request.seq = seq;
    }

    public final static String buildSysMsgUrl(int seq, int id) {
        String url = AppConfig.SERVER + "shejian/" + "sysmsg";
        FirstStartIdRequest req = new FirstStartIdRequest();
        fillCommonFields(req, seq);
        req.startId = id;
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildChannelDataUrl(int seq, int id, int type) {
        String url = AppConfig.SERVER + "shejian/" + "channeldata";
        MsgListRequest req = new MsgListRequest();
        fillCommonFields(req, seq);
        // len is fixed at 5 for every channel data request; startId and type come from the caller.
        req.len = 5;
        req.startId = id;
        req.type = type;
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildChannelUrl(int seq, int id) {
        String url = AppConfig.SERVER + "shejian/" + "channel";
        StartIdRequest req = new StartIdRequest();
        fillCommonFields(req, seq);
        req.startId = id;
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }

    public final static String buildChannelDetailUrl(int seq, int id) {
        String url = AppConfig.SERVER + "shejian/" + "channeldetail";
        ChannelDetailRequest req = new ChannelDetailRequest();
        req.channelDetailId = id;
        fillCommonFields(req, seq);
        url = url + "?val=" + UrlCodec.encode(req.toJson().toString());

        return url;
    }
}
