/*
 * Encrypts strings with AES under a key built from the secret field and returns the ciphertext as
 * single-line Base64; decrypt reverses both steps. The constructor builds the key and cipher once,
 * and each call re-initialises the shared cipher for its own direction first.
 */
package com.bridetra.platform.crypto;

import com.bridetra.platform.util.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private SecretKey key = null;
	private Cipher cipher = null;

	private String secret = "REPLACE_WITH_KEY";

	public AesCipher(){
		try {
			key = new SecretKeySpec(secret.getBytes(), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String encrypt(String record){
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(record.getBytes("UTF-8"));
			// Any line breaks from the encoder are removed, so the result stays on one line for
			// storage.
			return stripLineBreaks(new String(Base64Codec.encode(encrypted, 0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any exception the stack trace is printed and an empty string is returned in place of
		// ciphertext.
		return "";
	}

	public String decrypt(String encodedStr){
		String result = "";
		try {
			byte[] decoded = Base64Codec.decode(encodedStr, 0);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decrypted = cipher.doFinal(decoded);
			result = new String(decrypted, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String stripLineBreaks(String text) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if (c != '\n' && c != '\r') {
				result.append(c);
			}
		}
		return result.toString();
	}
}
