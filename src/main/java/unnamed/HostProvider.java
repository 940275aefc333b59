/*
 * Implementations build an object for the given inflater host on request.
 */
package unnamed;

/** Gives ViewUtils an object made for a host. */
public interface HostProvider {
    Object provide(InflaterHost host);
}
