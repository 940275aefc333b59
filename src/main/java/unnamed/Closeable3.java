/*
 * A close method that declares no checked exception, so callers need no try block.
 */
package unnamed;

/** Something that can be closed without a checked exception. */
public interface Closeable3 {
    void close();
}
