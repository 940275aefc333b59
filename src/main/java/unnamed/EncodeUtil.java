/*
 * A thin static wrapper over android.util.Base64.encode that passes the flags through and returns
 * the encoded bytes.
 */
package unnamed;

import android.util.Base64;

/** Base64 of the query bytes that the cloud store's request carries. */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
