/*
 * Serializable message record with two static helpers that turn a string list into one
 * "::"-separated string and back. For example, ["a","b","c"] joins to "a::b::c" and splits back
 * into the same three items, as long as no item itself contains "::".
 */
package com.cylara.shejian.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgEntity implements Serializable {
    public long id;
    public long msgId;
    public String userIcon;
    public int commentCnt;
    public String commentTxt;
    public long gpsX;
    public long gpsY;
    public long gpsZ;
    public String location;
    public String nickName;
    public int praiseCount;
    public long time;
    public boolean isLike;
    /**
     * Starts as an empty list rather than null.
     */
    public List picList = new ArrayList();

    // Joins the items with "::"; a null list gives "".
    public static String joinStrings(List list) {
        if (list != null) {
            String s = "";
            // The separator goes after every item except the last, so a one-item list gives no
            // "::" and an empty list gives "".
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    // Each item must be a String or the cast throws ClassCastException; a null
                    // item is appended as the text "null".
                    s = new StringBuilder(String.valueOf(s)).append((String) list.get(i)).toString();
                } else {
                    s = new StringBuilder(String.valueOf(s)).append((String) list.get(i)).append("::").toString();
                }
            }
            return s;
        }
        return "";
    }

    // Splits a "::"-joined string; an empty string gives an empty list.
    public static List splitString(String s) {
        List list = new ArrayList();
        // s must not be null. String.split drops trailing empty parts, so "a::b::" gives
        // ["a","b"], while "::a" keeps a leading "".
        String[] parts = s.split("::");
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                list.add(parts[i]);
            }
        }
        // Splitting "" gives one empty part; clearing it means an empty list joined and then split
        // comes back as an empty list.
        if (list.size() == 1 && TextUtils.isEmpty((CharSequence) list.get(0))) {
            list.clear();
        }
        return list;
    }
}
