/*
 * Describes a cloud-store request; subclasses say how to turn the raw answer into their result
 * type.
 */
package unnamed;

import java.io.IOException;

/**
 * A request to the cloud store (the stock-picking service's saved queries): its service name and
 * parameters, and how its answer is read. The cloud store is an outside server that this app does
 * not include, so a call fails as a lost connection does.
 */
public abstract class CloudRequest<T, R> {
    private final String service;

    public CloudRequest(long id, String service, String params) {
        this.service = service;
    }

    public abstract T parseResponse(R response);

    /**
     * Always throws an IOException naming the service, so callers take their connection-failure
     * path.
     */
    T call() throws IOException {
        throw new IOException("no cloud store for " + service);
    }
}
