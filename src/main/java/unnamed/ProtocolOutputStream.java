/*
 * A DataOutputStream whose writeString writes only the string's UTF-8 bytes. Unlike the inherited
 * writeUTF, it adds no length prefix and no terminator.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes a push control packet: header, big-endian fields and strings as UTF-8 bytes. */
public class ProtocolOutputStream extends DataOutputStream {
    public ProtocolOutputStream(OutputStream out) {
        super(out);
    }

    public void writeString(String value) throws IOException {
        write(value.getBytes(StandardCharsets.UTF_8));
    }
}
