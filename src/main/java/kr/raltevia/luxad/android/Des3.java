/*
 * Encrypts strings with Triple-DES under a fixed key and Base64-encodes the result, and reverses
 * that. Each call builds its own Cipher, so calls share no cipher state.
 */
package kr.raltevia.luxad.android;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Triple-DES (ECB, deterministic) with single-line Base64: the encoding of the action log and the parameter string. */
public class Des3 {
	private static final byte[] KEY = "luxad-action-log-key-24b".getBytes();

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "DESede"));
		return c;
	}

	public static String encrypt(String plain) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String encoded) throws Exception {
		// Decoding uses Base64.DEFAULT, which also accepts input broken across lines.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.DEFAULT)), "UTF-8");
	}
}
