/*
 * Wraps an InputStream in BaseCodecStream together with a ByteCodec. The constructors differ only
 * in how that ByteCodec is built and pass isDoNothing through unchanged; the one-argument form
 * uses false.
 */
package unnamed;

import com.evtanix.commons.codec.CodecPolicy;

import java.io.InputStream;

public class CodecInputStream extends BaseCodecStream {

    public CodecInputStream(InputStream input) {
        this(input, false);
    }

    public CodecInputStream(InputStream input, boolean isDoNothing) {
        super(input, new ByteCodec(false), isDoNothing);
    }

    public CodecInputStream(InputStream input, boolean isDoNothing, int key, byte[] keyAry) {
        super(input, new ByteCodec(key, keyAry), isDoNothing);
    }

    public CodecInputStream(InputStream input, boolean isDoNothing, int key, byte[] keyAry, CodecPolicy policy) {
        super(input, new ByteCodec(key, keyAry, false, policy), isDoNothing);
    }

}
