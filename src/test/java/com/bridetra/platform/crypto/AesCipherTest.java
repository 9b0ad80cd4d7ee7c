/*
 * Checks that AesCipher turns a long multi-byte record into one line and back, and that input it
 * cannot decrypt yields an empty string.
 */
package com.bridetra.platform.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {
	private final AesCipher cipher = new AesCipher();

	@Test
	public void encryptGivesOneLineThatDecryptTurnsBack() {
		// The record is long and partly non-ASCII, so an encoding that wraps lines would have to
		// break this one.
		String record = "玩家 player-1 " + "x".repeat(200);
		String encrypted = cipher.encrypt(record);
		assertFalse(encrypted.contains("\n") || encrypted.contains("\r"));
		assertNotEquals(record, encrypted);
		assertEquals(record, cipher.decrypt(encrypted));
	}

	@Test
	public void decryptOfBadInputGivesEmptyText() {
		// Neither input throws: text that is not Base64 (a space and '!') and well-formed Base64
		// that is no decryptable message both give empty text.
		assertEquals("", cipher.decrypt("not base64 !"));
		assertEquals("", cipher.decrypt("c2hvcnQ="));
	}
}
