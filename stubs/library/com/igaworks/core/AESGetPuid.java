// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESGetPuid {
	// fixed local key: the same input always gives the same PUID
	private static final byte[] KEY = "adpopcorn-puid-k".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(enc, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
	}
}
