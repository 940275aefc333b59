/*
 * The method returns null for any version other than 2, for a null array, and for data that is not
 * a complete zlib stream; an empty array gives no output and so also returns null. The Inflater's
 * native memory is freed in the finally block on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Unpacks a packed body (PackageCodec's version 2): null when it is not one. */
public final class PackUtil {
    private PackUtil() {
    }

    public static byte[] unpack(byte[] data, int version) {
        if (version != 2 || data == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            // The buffer starts at twice the input size as a first guess; the stream grows as
            // needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Zero output while the inflater waits for input or a dictionary means nothing
                // more will come, so the loop ends here instead of spinning.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // trailing zero padding after the stream is fine; a cut stream is not
                    return inflater.getTotalOut() > 0 && inflater.finished() ? out.toByteArray() : null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            Logger4.error("PackUtil", "not a packed body: " + e.getMessage());
            return null;
        } finally {
            inflater.end();
        }
    }
}
