/*
 * Turns a string into the lowercase hex of the MD5 digest of its UTF-8 bytes, 32 characters; null
 * or empty input gives "".
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A user id as the settings page shows it: the hex MD5 of the id, "" for none. */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hash(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and treats the byte as unsigned, so 0x0a becomes "0a"
                // and -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
