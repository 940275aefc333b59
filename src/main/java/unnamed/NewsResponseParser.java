/*
 * Subclasses implement only parse; the entry point that takes the switches forwards to it.
 */
package unnamed;

import java.io.InputStream;

/** Reads a news server's answer into a NewsResponse; null when the answer can't be read. */
public abstract class NewsResponseParser {
    public abstract NewsResponse parse(InputStream stream);

    /** The answer with its compression and encryption switches; this server's answers are plain text. */
    public NewsResponse parseWithArgs(InputStream stream, String compressionEnable, String dataEncryptionEnable) {
        // Both switch texts are ignored, so the stream reaches parse exactly as it was received.
        return parse(stream);
    }
}
