/*
 * Read-only connection settings: buffer sizes and limits, two byte orders, a retry count, a level,
 * a version and an enabled flag.
 */
package unnamed;

import java.nio.ByteOrder;

/** A session's settings (ConnectionArgs): buffers, byte order, retries. */
public interface MessageHandler {
    int getLimit();

    int getInitialCapacity();

    int getLevel();

    int getVersion();

    ByteOrder getSecondaryByteOrder();

    int getRetryCount();

    boolean isEnabled();

    int getBufferSize();

    ByteOrder getByteOrder();

    int getMaxBufferSize();
}
