/*
 * Merges EventCallback and StateCallback into one type, adding no members.
 */
package unnamed;

public interface CompositeListener extends EventCallback, StateCallback {
}
