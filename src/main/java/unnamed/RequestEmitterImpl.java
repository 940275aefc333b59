/*
 * Holds the service it was built with and returns it from getService; it keeps no other state.
 */
package unnamed;

/** The request service's emitter; it sends through the service's connection managers. */
public class RequestEmitterImpl implements RequestEmitter {
    private final RequestService service;

    public RequestEmitterImpl(RequestService service) {
        this.service = service;
    }

    public RequestService getService() {
        return service;
    }
}
