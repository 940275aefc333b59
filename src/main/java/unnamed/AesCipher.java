/*
 * A process-wide AES helper whose key, IV and transformation are set through setters and read
 * again on every call. Each encrypt or decrypt builds a fresh Cipher from the current settings, so
 * a change takes effect on the next call. Any failure comes back as null instead of an exception.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key, IV and transformation set on the shared instance (e.g. "AES/CBC/PKCS5Padding"):
 * encrypt gives Base64 text, decrypt takes it; null when the text or the settings don't fit.
 */
public final class AesCipher {
    private static final AesCipher INSTANCE = new AesCipher();
    private String key;
    private String iv;
    /**
     * Passed as given to Cipher.getInstance; the ECB check below looks for the mode between
     * slashes.
     */
    private String type = "AES/CBC/PKCS5Padding";

    private AesCipher() {
    }

    public static AesCipher getInstance() {
        return INSTANCE;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(type);
        // The key bytes are the UTF-8 encoding of the key text, so for AES they must come to 16,
        // 24 or 32 bytes; any other length makes init fail, and the caller returns null.
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        // ECB takes no IV, so iv is read only for other modes; with AES/ECB/PKCS5Padding the IV is
        // ignored.
        if (type.contains("/ECB/")) {
            cipher.init(mode, spec);
        } else {
            // For AES the IV must encode to exactly 16 UTF-8 bytes, or init fails.
            cipher.init(mode, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher;
    }

    public String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
