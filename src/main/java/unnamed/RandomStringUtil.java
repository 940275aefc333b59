/*
 * Utility methods producing text over a fixed 64-character alphabet. One packs three bytes into up
 * to four alphabet characters; the other draws each character at random.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成随机字符串的工具类，字符取自 ./0-9A-Za-z
 */
public class RandomStringUtil {

    public static final String ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static final char[] ALPHABET_CHARS = ALPHABET.toCharArray();

    // 把三个字节拼成24位，从低位起每6位取一个字符，共取len个
    public static void encodeBase64Group(final byte b1, final byte b2, final byte b3, final int len,
                                          final StringBuilder sb) {

        // The masks undo sign extension of negative bytes, so n holds exactly 24 bits with b1
        // highest. For example, b1=0, b2=0, b3=1 gives n=1.
        final int n = ((b1 << 16) & 0x00FFFFFF) | ((b2 << 8) & 0x0000FFFF) | (b3 & 0x000000FF);

        // Emits the lowest 6 bits first, so n=1 with len=2 appends '/' then '.'. A len above 4
        // reads only zero bits and appends index 0.
        for (int i = len, base64pos = n; i > 0; --i, base64pos >>= 6) {
            sb.append(ALPHABET_CHARS[base64pos & 0x0000003F]);
        }
    }

    public static String generateRandomString(int size) {
        return generateRandomString(size, new SecureRandom());
    }

    public static String generateRandomString(int size, Random rand) {
        StringBuilder builder = new StringBuilder(size);
        for (int i = 1; i <= size; i++) {
            // nextInt(64) matches the alphabet length, so every character can be picked; a size of
            // 0 returns an empty string.
            builder.append(ALPHABET.charAt(rand.nextInt(64)));
        }
        return builder.toString();
    }
}
