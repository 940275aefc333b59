/*
 * Copies the given slice into a new array before wrapping it, so the struct does not share the
 * caller's buffer.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffResourceStruct;

/** Head type 10: a resource sent whole; the data part is the resource bytes. */
public final class ResourceParser {
    private ResourceParser() {
    }

    public static StuffResourceStruct parse(byte[] data, int offset, int length) {
        // Comparing offset with data.length - length avoids an overflowing offset + length. For 10
        // bytes, offset 8 and length 3 gives 8 > 7, so the result is null.
        if (data == null || offset < 0 || length < 0 || offset > data.length - length) {
            return null;
        }
        byte[] buffer = new byte[length];
        System.arraycopy(data, offset, buffer, 0, length);
        return new StuffResourceStruct(1, buffer);
    }
}
