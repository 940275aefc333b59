/*
 * This is a single callback; false tells the listener that the configuration did not arrive.
 */
package unnamed;

/** Told when the first page's node configuration has arrived (or failed to). */
public interface NodeConfigListener {
    void notifyNodeConfigDataArrive(boolean success);
}
