/*
 * Compresses a package body for version 2 and returns only the deflated bytes; any other version
 * throws IllegalArgumentException. The whole input is given at once and finished, then drained in
 * 1 KB chunks until the deflater reports it is done.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Packs a package body (flag 0x70000000), version 2: the body deflated. PackUtil.unpack is the
 * other way.
 */
public final class PackageCodec {
    private PackageCodec() {
    }

    public static byte[] encode(byte[] data, int version) {
        if (version != 2) {
            throw new IllegalArgumentException("package version " + version);
        }
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            return out.toByteArray();
        } finally {
            // end() frees the deflater's native memory on both the normal and the throwing path.
            deflater.end();
        }
    }
}
