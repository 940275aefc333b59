/*
 * Encrypts text with a single static call and returns it as one Base64 line. The key's UTF-8 bytes
 * form an AES key, and the text's UTF-8 bytes are encrypted in one pass.
 */
package com.evtanix.optimize;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with the given 16-character key; the result as Base64 text. */
public final class Encryptor {
    private Encryptor() {
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 length must be 16, 24 or 32 bytes, or init throws an
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
