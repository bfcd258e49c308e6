/*
 * Turns server JSON responses into the app's entity objects. Each static method takes a response
 * object, reads its "data" member as text, parses that again as an object or array, and copies
 * named keys into a new entity; parseResult instead reads the top-level fields seq, resultCode and
 * tips. The methods share no state and can be called in any order. A missing key or wrong type
 * raises JSONException, which each method catches and prints. List parsers then return whatever
 * items were added before the failure, and single-object parsers return null or a partly filled
 * object, depending on where the failure happens.
 */
package com.cylara.shejian.net;

import android.text.TextUtils;

import com.billy.dbv2.entity.ChannelCacheEntity;
import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.entity.ContactInfo;
import com.cylara.shejian.entity.DailyTipsEntity;
import com.cylara.shejian.entity.DeviceInfo;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.MomentInfo;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.entity.ProfileInfo;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.remote.SloganProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    /**
     * Builds one MsgEntity per element of the data array. The try wraps the whole loop, so a bad
     * element stops parsing there. For example, in a three-item array whose second item lacks
     * likeCnt, the result holds only the first entity. A null response or unreadable data gives an
     * empty list, never null.
     */
    public final static List parseMsgList(JSONObject response) {
        List list = new ArrayList();

        try {
            if (response != null) {
                // getString coerces the data value to its JSON text, so this parses the same way
                // whether the server sends an array or a string that holds one.
                String data = response.getString("data");
                JSONArray array = new JSONArray(data);

                // id, commentCnt, commentTxt, the three gps keys, userName, likeCnt, userIcon,
                // time and isLike are all required per element; only picList and locTxt may be
                // absent.
                for (int i = 0; i < array.length(); i++) {
                    MsgEntity msgEntity = new MsgEntity();
                    JSONObject itemObj = array.getJSONObject(i);

                    msgEntity.msgId = itemObj.getLong("id");
                    msgEntity.commentCnt = itemObj.getInt("commentCnt");
                    msgEntity.commentTxt = itemObj.getString("commentTxt");
                    // getLong takes the number's long value, so a fractional coordinate such as
                    // 31.9 is stored as 31.
                    msgEntity.gpsX = itemObj.getLong("gps_x");
                    msgEntity.gpsY = itemObj.getLong("gps_y");
                    msgEntity.gpsZ = itemObj.getLong("gps_z");

                    List picList = new ArrayList();

                    // optJSONArray returns null when picList is absent or is not an array; the
                    // entity then gets an empty list instead of failing the whole item.
                    JSONArray picListTmp = itemObj.optJSONArray("picList");
                    if (picListTmp != null) {
                        for (int j = 0; j < picListTmp.length(); j++) {
                            picList.add(picListTmp.getString(j));
                        }
                    }

                    // A lone empty string counts as no pictures: [""] becomes an empty list, while
                    // ["", "a.jpg"] is kept as two entries.
                    if (picList.size() == 1) {
                        if (TextUtils.isEmpty((CharSequence) picList.get(0))) {
                            picList.clear();
                        }
                    }

                    msgEntity.picList = picList;
                    // optString yields an empty string for a missing key, so a missing locTxt and
                    // an empty one both fall back to a random slogan.
                    String locTxt = itemObj.optString("locTxt");
                    if (TextUtils.isEmpty(locTxt)) {
                        locTxt = SloganProvider.getInstance().randomSlogan();
                    }
                    msgEntity.location = locTxt;
                    msgEntity.nickName = itemObj.getString("userName");
                    msgEntity.praiseCount = itemObj.getInt("likeCnt");
                    msgEntity.userIcon = itemObj.getString("userIcon");
                    msgEntity.time = itemObj.getLong("time");
                    // Only the value 1 marks the message as liked; 0, 2 or any other integer gives
                    // false.
                    int isLike = itemObj.getInt("isLike");
                    if (isLike == 1) {
                        msgEntity.isLike = true;
                    } else {
                        msgEntity.isLike = false;
                    }
                    list.add(msgEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads the top-level fields of the response, not its data member. If seq, resultCode or tips
     * is missing, the half-filled object is discarded and null is returned, the same as for a null
     * response, so callers must check for null before reading code.
     */
    public final static BaseResponse parseResult(JSONObject response) {
        BaseResponse result = null;

        if (response != null) {
            result = new BaseResponse();

            try {
                int seq = response.getInt("seq");
                result.code = response.getInt("resultCode");
                result.seq = seq;
                result.tips = response.getString("tips");
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    /**
     * Maps the data object onto RspUserEntity and renames keys on the way: faceUrl goes to avatar,
     * introduce to sign, regTime to createTime, and the boolean sex to male. All eight keys are
     * required; if any is missing, the entity is dropped and null is returned.
     */
    public final static RspUserEntity parseUserInfo(JSONObject response) {
        RspUserEntity entity = null;

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONObject itemObj = new JSONObject(data);

                entity = new RspUserEntity();

                long id = itemObj.getLong("id");
                String nickName = itemObj.getString("nickName");
                // getBoolean accepts JSON true/false or the strings "true"/"false"; a numeric 1 or
                // 0 throws and makes the whole result null.
                boolean sex = itemObj.getBoolean("sex");
                String faceUrl = itemObj.getString("faceUrl");
                String introduce = itemObj.getString("introduce");
                String email = itemObj.getString("email");
                long regTime = itemObj.getLong("regTime");
                String token = itemObj.getString("token");

                entity.userId = id;
                entity.nickName = nickName;
                entity.male = sex;
                entity.avatar = faceUrl;
                entity.sign = introduce;
                entity.email = email;
                entity.createTime = regTime;
                entity.token = token;
            } catch (JSONException e) {
                e.printStackTrace();
                // The entity was created before the reads, so it is reset here so that callers
                // never receive a partly filled user.
                entity = null;
            }
        }

        return entity;
    }

    /**
     * Every key is read into a local before the entity is created. Any missing key therefore
     * leaves entity null, and null is returned, never a partly filled object. The webUrl keys are
     * stored in the url fields.
     */
    public final static DailyTipsEntity parseDailyTips(JSONObject response) {
        DailyTipsEntity entity = null;

        if (response != null) {
            try {
                String str = response.getString("data");
                JSONObject itemObj = new JSONObject(str);
                String titleOne = itemObj.getString("titleFirst");
                String titleTwo = itemObj.getString("titleSecond");
                String titleThree = itemObj.getString("titleThird");
                String contentOne = itemObj.getString("contentsFirst");
                String contentTwo = itemObj.getString("contentsSecond");
                String contentThree = itemObj.getString("contentsThird");
                int curVersion = itemObj.getInt("version");
                String urlOn = itemObj.getString("webUrlFirst");
                String urlTwo = itemObj.getString("webUrlSecond");
                String urlThree = itemObj.getString("webUrlThird");
                long time = itemObj.getLong("time");

                entity = new DailyTipsEntity();
                entity.titleFirst = titleOne;
                entity.titleSecond = titleTwo;
                entity.titleThird = titleThree;
                entity.contentsFirst = contentOne;
                entity.contentsSecond = contentTwo;
                entity.contentsThird = contentThree;
                entity.version = curVersion;
                entity.urlFirst = urlOn;
                entity.urlSecond = urlTwo;
                entity.urlThird = urlThree;
                entity.time = time;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Fills a DeviceInfo from the data object with this mapping: id to type, dailyWebUrl to
     * osVersion, dailyPic to name, dailyContents to model, myTitle to imei, and myContents to
     * channel.
     */
    public final static DeviceInfo parseRspDailyTips(JSONObject response) {
        DeviceInfo rspDailyTips = null;

        if (response != null) {
            try {
                String str = response.getString("data");
                JSONObject itemObj = new JSONObject(str);
                String picStr = itemObj.getString("dailyPic");
                String contentStr = itemObj.getString("dailyContents");
                int id = itemObj.getInt("id");
                String dailyWebUrl = itemObj.getString("dailyWebUrl");
                String myTitle = itemObj.getString("myTitle");
                String myContents = itemObj.getString("myContents");

                rspDailyTips = new DeviceInfo();
                rspDailyTips.type = id;
                rspDailyTips.osVersion = dailyWebUrl;
                rspDailyTips.name = picStr;
                rspDailyTips.model = contentStr;
                rspDailyTips.imei = myTitle;
                rspDailyTips.channel = myContents;
                // time is read after the object is created. A missing or non-numeric time key
                // therefore still returns the object with every other field set and createTime
                // left at its default.
                rspDailyTips.createTime = itemObj.getLong("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rspDailyTips;
    }

    /**
     * Builds one ProfileInfo per element of the data array, copying id, content, time, sex,
     * faceUrl, nickName and userId under the same names. A failing element ends the loop, but the
     * elements before it stay in the returned list.
     */
    public final static List parseCommentList(JSONObject response) {
        List list = new ArrayList();

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONArray arr = new JSONArray(data);
                JSONObject itemObj = null;
                for (int i = 0; i < arr.length(); i++) {
                    itemObj = arr.getJSONObject(i);

                    ProfileInfo entity = new ProfileInfo();

                    int id = itemObj.getInt("id");
                    String content = itemObj.getString("content");
                    long time = itemObj.getLong("time");
                    boolean sex = itemObj.getBoolean("sex");
                    String faceUrl = itemObj.getString("faceUrl");
                    String nickName = itemObj.getString("nickName");
                    int userId = itemObj.getInt("userId");

                    entity.id = id;
                    entity.content = content;
                    entity.time = time;
                    entity.sex = sex;
                    entity.faceUrl = faceUrl;
                    entity.nickName = nickName;
                    entity.userId = userId;

                    list.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Copies downLoadUrl, uuid, upgradeTips and curVer into a ContactInfo. getString also accepts
     * a numeric curVer, so 12 becomes "12". Null is returned for a null response or when any key
     * is missing.
     */
    public final static ContactInfo parseUpgradeInfo(JSONObject response) {
        ContactInfo entity = null;

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONObject itemObj = new JSONObject(data);

                String url = itemObj.getString("downLoadUrl");
                String uuid = itemObj.getString("uuid");
                String upgradeTips = itemObj.getString("upgradeTips");
                String curVersion = itemObj.getString("curVer");

                entity = new ContactInfo();
                entity.downloadUrl = url;
                entity.uuid = uuid;
                entity.version = curVersion;
                entity.upgradeTips = upgradeTips;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Maps a single data object onto MomentInfo: contents to content, picUrl to url, time to
     * timestamp and resetDay to count. Null is returned if any of the five keys is missing.
     */
    public final static MomentInfo parseResetInfo(JSONObject response) {
        MomentInfo entity = null;

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONObject itemObj = new JSONObject(data);
                String title = itemObj.getString("title");
                String content = itemObj.getString("contents");
                String picUrl = itemObj.getString("picUrl");
                long time = itemObj.getLong("time");
                int resetDay = itemObj.getInt("resetDay");

                entity = new MomentInfo();
                entity.title = title;
                entity.content = content;
                entity.url = picUrl;
                entity.timestamp = time;
                entity.count = resetDay;
                // read is set to true for every parsed result; no key in the response controls it.
                entity.read = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Every key, including typePop and id, is required per element; a missing one ends parsing and
     * keeps only the earlier entries.
     */
    public final static List parseSysMsgList(JSONObject response) {
        List list = new ArrayList();

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONArray dataArr = new JSONArray(data);
                JSONObject itemObj = null;

                for (int i = 0; i < dataArr.length(); i++) {
                    itemObj = dataArr.getJSONObject(i);
                    String title = itemObj.getString("title");
                    String content = itemObj.getString("content");
                    String picUrl = itemObj.getString("picUrl");
                    int type = itemObj.getInt("type");
                    String destUrl = itemObj.getString("destUrl");
                    long time = itemObj.getLong("time");
                    int typePop = itemObj.getInt("typePop");
                    int id = itemObj.getInt("id");

                    SysMsgEntity entity = new SysMsgEntity();
                    entity.msgId = id;
                    entity.title = title;
                    entity.content = content;
                    entity.picUrl = picUrl;
                    entity.type = type;
                    entity.destUrl = destUrl;
                    entity.time = time;
                    entity.typePop = typePop;
                    // Each entry is marked unread on creation, so every message from this response
                    // reaches the caller as unread whatever its state on the server.
                    entity.unread = 1;

                    list.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Checks for an empty data string and returns an empty list without parsing it, because new
     * JSONArray("") would throw. Each element's id goes to msgId and its desc to content.
     */
    public final static List parseChannelList(JSONObject response) {
        List list = new ArrayList();

        if (response != null) {
            try {
                String data = response.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONArray arr = new JSONArray(data);
                    JSONObject itemObj = null;

                    for (int i = 0; i < arr.length(); i++) {
                        itemObj = arr.getJSONObject(i);

                        int id = itemObj.getInt("id");
                        String name = itemObj.getString("name");
                        String desc = itemObj.getString("desc");
                        long time = itemObj.getLong("time");

                        ChannelCacheEntity item = new ChannelCacheEntity();
                        item.msgId = id;
                        item.name = name;
                        item.content = desc;
                        item.time = time;

                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Same empty-data guard as parseChannelList. Each element's iconUrl is stored in icon and desc
     * in description; all six keys are required.
     */
    public final static List parseChannelDataList(JSONObject response) {
        List list = new ArrayList();

        if (response != null) {
            try {
                String data = response.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONArray arr = new JSONArray(data);
                    JSONObject itemObj = null;

                    for (int i = 0; i < arr.length(); i++) {
                        itemObj = arr.getJSONObject(i);

                        int id = itemObj.getInt("id");
                        String iconUrl = itemObj.getString("iconUrl");
                        String desc = itemObj.getString("desc");
                        String name = itemObj.getString("name");
                        int readCnt = itemObj.getInt("readCnt");
                        int type = itemObj.getInt("type");

                        RspChannelDataEntity entity = new RspChannelDataEntity();

                        entity.id = id;
                        entity.icon = iconUrl;
                        entity.description = desc;
                        entity.name = name;
                        entity.readCnt = readCnt;
                        entity.type = type;

                        list.add(entity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Maps step records onto SysMsgCacheEntity: channeldata_id to type, step_desc to title,
     * step_id to typePop, step_otherinfo to destUrl, step_pic to content, step_time (read with
     * getInt) to time, and step_type to status. There is no empty-string guard here, so empty data
     * raises JSONException, which is caught and gives an empty list.
     */
    public final static List parseChannelStepList(JSONObject response) {
        List list = new ArrayList();

        if (response != null) {
            try {
                String data = response.getString("data");
                JSONArray dataArr = new JSONArray(data);

                if (dataArr.length() > 0) {
                    JSONObject itemObj = null;

                    for (int i = 0; i < dataArr.length(); i++) {
                        itemObj = dataArr.getJSONObject(i);
                        int id = itemObj.getInt("id");
                        int channelId = itemObj.getInt("channeldata_id");
                        String desc = itemObj.getString("step_desc");
                        int typeId = itemObj.getInt("step_id");
                        String url = itemObj.getString("step_otherinfo");
                        String speedUrl = itemObj.getString("step_pic");
                        int time = itemObj.getInt("step_time");
                        int type = itemObj.getInt("step_type");

                        SysMsgCacheEntity step = new SysMsgCacheEntity();
                        step.msgId = id;
                        step.type = channelId;
                        step.title = desc;
                        step.typePop = typeId;
                        step.destUrl = url;
                        step.content = speedUrl;
                        step.time = time;
                        step.status = type;

                        list.add(step);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}
