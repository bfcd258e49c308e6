package com.cylara.shejian.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text encoding for values sent to the server: Base64 (NO_WRAP) of the UTF-8 bytes.
 */
public final class Codec {

    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
