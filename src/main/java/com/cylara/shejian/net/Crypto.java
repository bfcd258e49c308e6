package com.cylara.shejian.net;

import java.nio.charset.StandardCharsets;

/**
 * Scrambles passwords and text for the server: each UTF-8 byte XOR 0x5A, as lowercase hex.
 */
public final class Crypto {

    public static String encrypt(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int v = (bytes[i] ^ 0x5A) & 0xFF;
            sb.append(Character.forDigit(v >> 4, 16));
            sb.append(Character.forDigit(v & 0xF, 16));
        }
        return sb.toString();
    }
}
