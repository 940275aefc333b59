package unnamed;

/** Builds the request service's requests (the builders its callers use are not in the build yet). */
public interface RequestEmitter {
}
