/*
 * Adds nothing to DataOutputStream, so every multi-byte field it writes comes out big-endian.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes a package: big-endian fields, header (ServerStatus.writeHeader) and bytes. */
public class PackageOutputStream extends DataOutputStream {
    public PackageOutputStream(OutputStream out) {
        super(out);
    }
}
