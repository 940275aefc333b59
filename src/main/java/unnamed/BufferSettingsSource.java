/*
 * A single getter; implementations decide whether each call returns the same ConnectionArgs.
 */
package unnamed;

/** Holds the ConnectionArgs that a builder edits. */
public interface BufferSettingsSource {
    ConnectionArgs getConnectionArgs();
}
