/*
 * canHandle accepts only http and https schemes and refuses a request with no URI. handleInternal
 * sends the whole URI string to the frame as the action's parameter.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens http(s) URIs in the browser frame 2804.
 */
public class WebUriHandler extends UriHandler {
    @Override
    public WebUriHandler addInterceptor(UriInterceptor interceptor) {
        // Returns this typed as WebUriHandler, so calls can be chained without a cast.
        super.addInterceptor(interceptor);
        return this;
    }

    @Override
    public boolean canHandle(UriRequest request) {
        String scheme = request.getUri() != null ? request.getUri().getScheme() : null;
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    protected int handleInternal(UriRequest request) {
        ActionRequest action = new ActionRequest(1, 2804);
        action.setParam(new ActionParam(19, request.getUri().toString()));
        MiddlewareProxy.executorAction(action);
        return 0;
    }
}
