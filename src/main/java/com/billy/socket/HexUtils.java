/*
 * Turns bytes into upper-case hex text, two digits per byte, for the whole array or only its first
 * len bytes.
 */
package com.billy.socket;

public final class HexUtils {
	public final static String toHex(final byte[] b) {
		String result = "";

		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			// Pads single digits: byte 10 gives "a", then "0A"; byte -1 is masked to 255, giving
			// "FF".
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex.toUpperCase();
		}

		return result;
	}

	/**
	 * @param len
	 *            处理长度： 有可能的错误性导致中间有很多0的情况
	 */
	public final static String toHex(final byte[] b, final int len) {
		String result = "";

		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex.toUpperCase();
		}

		return result;
	}
}
