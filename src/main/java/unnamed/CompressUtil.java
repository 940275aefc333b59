/*
 * Reads compressed reply bodies. getDecompressedSize reads the 4-byte size prefix, and decompress
 * inflates the rest into a caller-supplied buffer, which must hold that many bytes from outOffset.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Compressed reply bodies (flag 0x1000): a 4-byte big-endian size of the data, then the data
 * deflated (zlib).
 */
public final class CompressUtil {
    private CompressUtil() {
    }

    public static int getDecompressedSize(byte[] data, int offset, int length) {
        if (length < 4) {
            throw new IllegalArgumentException("no size in " + length + " bytes");
        }
        // ByteBuffer reads big-endian by default; for example, bytes 00 00 01 00 give 256.
        return ByteBuffer.wrap(data, offset, 4).getInt();
    }

    /** Inflates data[offset, offset + length) into out at outOffset; the number of bytes made. */
    public static int decompress(byte[] data, int offset, int length, byte[] out, int outOffset) throws DataFormatException {
        int size = getDecompressedSize(data, offset, length);
        Inflater inflater = new Inflater();
        try {
            // The first 4 bytes are the size, so the zlib stream starts after them.
            inflater.setInput(data, offset + 4, length - 4);
            int made = 0;
            // Stops when the promised size is reached or the stream ends. inflate is never asked
            // for more than size - made bytes.
            while (made < size && !inflater.finished()) {
                int n = inflater.inflate(out, outOffset + made, size - made);
                // Without this exit, the loop would spin forever when inflate makes no progress
                // because input is used up or a dictionary is needed. The size check below then
                // reports the shortfall.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                made += n;
            }
            // Short output, such as 200 of 256 bytes, is an error rather than a partial result.
            if (made != size) {
                throw new DataFormatException("inflated " + made + " of " + size + " bytes");
            }
            return made;
        } finally {
            // end frees the inflater's native memory on every path, including exceptions.
            inflater.end();
        }
    }
}
