/*
 * Keeps one shared AesUtils whose key is derived on the first getInstance call and then reused,
 * and encrypts or decrypts byte arrays through two native methods from the native-libAES library.
 * On SDK 19 and above the raw key is a random UUID string. It is passed through
 * KeyStoreCipher.encrypt, hex-encoded and stored in a file through SecureFileStore, and later
 * calls restore it by reversing those steps. Otherwise the raw key is built from a device
 * identifier, the package name and a fixed suffix. On both paths it is then replaced by the
 * uppercase hex of its MD5 digest.
 */
package com.evtanix.securitylib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import unnamed.KeyStoreCipher;
import unnamed.SecureFileStore;

public class AesUtils {
    public byte[] key;

    /**
     * The instance is created when InstanceHolder is first used, but its key stays null until
     * getInstance fills it.
     */
    public static class InstanceHolder {
        public static AesUtils instance = new AesUtils();
    }

    public static synchronized AesUtils getInstance(Context context) {
        AesUtils instance = InstanceHolder.instance;
        // The key is computed lazily on first call; the method is synchronized, so only one
        // caller derives it.
        if (instance.key == null) {
            if (Build.VERSION.SDK_INT >= 19) {
                // The same alias string is passed to KeyStoreCipher on both the write and the read
                // path.
                String preferencesKey = "HEXIN_AES_" + context.getApplicationInfo().packageName;
                byte[] fileDecode = null;
                if (new File(context.getFilesDir(), ".comHexinSecurityLibAes").exists()) {
                    fileDecode = SecureFileStore.InstanceHolder.instance.read(context, ".comHexinSecurityLibAes");
                }
                // With no readable key file, a new 36-character UUID key is created, encrypted,
                // hex-encoded and stored, so later calls read the same key back.
                if (fileDecode == null) {
                    instance.key = UUID.randomUUID().toString().getBytes();
                    SecureFileStore.InstanceHolder.instance.write(context, instance.toHex(KeyStoreCipher.getInstance().encrypt(context, preferencesKey, instance.key)), ".comHexinSecurityLibAes");
                } else {
                    KeyStoreCipher cipher = KeyStoreCipher.getInstance();
                    // decode the stored hex string back into the encrypted key bytes
                    byte[] encryptedKey = null;
                    if (fileDecode == null) {
                        encryptedKey = new byte[0];
                    } else {
                        // Each pair of hex characters gives one byte, the high digit times 16 plus
                        // the low digit; for example "3F" gives 3*16 + 15 = 63, and an odd
                        // trailing character is dropped by the integer division.
                        String hex = new String(fileDecode);
                        if (hex.length() >= 1) {
                            encryptedKey = new byte[hex.length() / 2];
                            for (int i = 0; i < encryptedKey.length; i++) {
                                int high = i * 2;
                                int low = high + 1;
                                encryptedKey[i] = (byte) (Integer.parseInt(hex.substring(high, low), 16) * 16
                                        + Integer.parseInt(hex.substring(low, high + 2), 16));
                            }
                        }
                    }
                    instance.key = cipher.decrypt(context, preferencesKey, encryptedKey);
                }
            } else {
                String deviceID = null;
                if (null != context) {
                    if (Build.VERSION.SDK_INT > 28) {
                        deviceID = Settings.System.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    } else {
                        try {
                            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            if (tm != null) {
                                deviceID = tm.getDeviceId();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // deviceID may still be null here, and string concatenation then puts the text
                // "null" in its place.
                instance.key = (deviceID + context.getApplicationInfo().packageName + "AES_SALT_PLACEHOLDER").getBytes();
            }

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(instance.key);
                // The 16-byte MD5 digest becomes 32 uppercase hex characters, so the key in use is
                // 32 ASCII bytes on both paths; if MD5 is unavailable, the stack trace is printed
                // and the un-hashed key is kept.
                instance.key = instance.toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public final byte[] toHex(byte[] key) {
        // A null input gives an empty array rather than null.
        if (key == null) {
            return new byte[0];
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (byte aByte : key) {
            String hex = Integer.toHexString(aByte & 0xFF);
            // Integer.toHexString drops leading zeros, so a one-digit result is padded: byte 0x0A
            // gives "a", which becomes "0A", and byte -1 masks to 255 and gives "FF".
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuffer.append(hex.toUpperCase());
        }
        return stringBuffer.toString().getBytes();
    }

    public byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        // The data is Base64-encoded before the native call, so encryptNa receives text; decrypt
        // reverses the order, running the native call first and then Base64.decode.
        String base64Encode = Base64.encodeToString(data, Base64.DEFAULT);
        String base64EncodeEncrypt = encryptNa(base64Encode, key);
        return base64EncodeEncrypt.getBytes();
    }

    public byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        // Expects input produced by encrypt: the native result must be valid Base64, or
        // Base64.decode throws IllegalArgumentException.
        String base64EncodeDecrypt = decryptNa(new String(data), key);
        return Base64.decode(base64EncodeDecrypt, Base64.DEFAULT);
    }

    /**
     * Both native methods take the key field, so they depend on getInstance having set it.
     */
    public native String encryptNa(String data, byte[] key);
    public native String decryptNa(String data, byte[] key);

    static {
        // Runs when the class is initialised; if the library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("native-libAES");
    }
}
