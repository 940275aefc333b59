package unnamed;

/** Told of a first-page node's events; the node list hands its listener to each node it builds. */
public interface NodeEventListener {
}
