package unnamed;

/** A callback that ViewUtils hands to a host's dispatch. */
public interface HostCallback {
}
