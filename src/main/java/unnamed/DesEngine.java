/*
 * Runs DES in ECB mode without padding over part of a byte array, writing the result back over the
 * same bytes; a new Cipher and a new key are made from the stored copy on every call.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES (ECB, whole 8-byte blocks) over a buffer, in place, with one session key. */
public class DesEngine {
    private final byte[] key;

    public DesEngine(byte[] key) {
        // The key is cloned so that later changes to the caller's array do not alter it.
        this.key = key.clone();
    }

    /** The first length bytes of data (a multiple of 8), encrypted or decrypted in place. */
    public void crypt(byte[] data, int length, boolean encrypt) {
        cryptRange(data, 0, length, encrypt);
    }

    protected void cryptRange(byte[] data, int offset, int length, boolean encrypt) {
        if (length % 8 != 0) {
            // Without padding, DES needs whole 8-byte blocks, so a length of 16 passes and a
            // length of 12 is refused here.
            throw new IllegalArgumentException("DES needs whole blocks: " + length);
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            byte[] out = cipher.doFinal(data, offset, length);
            System.arraycopy(out, 0, data, offset, length);
        } catch (GeneralSecurityException e) {
            // A key shorter than 8 bytes makes DESKeySpec throw InvalidKeyException, which
            // surfaces here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
