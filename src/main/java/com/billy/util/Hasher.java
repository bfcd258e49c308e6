package com.billy.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns bytes (an image URL) into a file-name-safe key: the MD5 digest as 32 lowercase hex digits.
 */
public final class Hasher {

	public static String hash(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				sb.append(Character.forDigit((digest[i] >> 4) & 0xF, 16));
				sb.append(Character.forDigit(digest[i] & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java runtime provides MD5.
			throw new IllegalStateException(e);
		}
	}
}
