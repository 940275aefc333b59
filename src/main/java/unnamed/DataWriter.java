/*
 * Gives the packet writers DataOutputStream's big-endian writes under this name, adding nothing of
 * its own.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes a control packet (header, then big-endian fields and UTF-16 chars). */
public class DataWriter extends DataOutputStream {
    public DataWriter(OutputStream out) {
        super(out);
    }
}
