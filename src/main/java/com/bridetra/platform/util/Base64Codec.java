/*
 * Forwards to android.util.Base64; the flags choose wrapping, padding and the URL-safe alphabet.
 */
package com.bridetra.platform.util;

import android.util.Base64;

public class Base64Codec {
	public static byte[] encode(byte[] input, int flags) {
		return Base64.encode(input, flags);
	}

	public static byte[] decode(String str, int flags) {
		return Base64.decode(str, flags);
	}
}
