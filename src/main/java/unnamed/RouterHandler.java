/*
 * Dispatches a URI by its host to the PathHandler registered for that host.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for URIs whose host is a path registered by the app at run time
 * (register(path, handler)).
 */
public class RouterHandler extends UriHandler {
    public interface PathHandler {
        boolean handle(UriRequest request);
    }

    private final Map<String, PathHandler> paths = new HashMap<>();

    public void register(String path, PathHandler handler) {
        // Registering the same path again replaces the earlier handler.
        paths.put(path, handler);
    }

    @Override
    public boolean canHandle(UriRequest request) {
        return request.getUri() != null && paths.containsKey(request.getUri().getHost());
    }

    @Override
    protected int handleInternal(UriRequest request) {
        PathHandler handler = paths.get(request.getUri().getHost());
        // Returns 0 when the handler reports success, and -3 when it declines or when null was
        // registered for the path.
        return handler != null && handler.handle(request) ? 0 : -3;
    }
}
