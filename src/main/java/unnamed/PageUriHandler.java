/*
 * Handles URIs whose host is "page" by sending an ActionRequest for the frame id given, with
 * optional url or stock values as its parameter. It returns -2 when no positive id is given, and 0
 * once the action is sent.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens a frame for URIs whose host is "page": ...://page?pageId=2602 (or frameId=).
 */
public class PageUriHandler extends UriHandler {
    @Override
    public PageUriHandler addInterceptor(UriInterceptor interceptor) {
        super.addInterceptor(interceptor);
        return this;
    }

    @Override
    public boolean canHandle(UriRequest request) {
        return request.getUri() != null && "page".equals(request.getUri().getHost());
    }

    @Override
    protected int handleInternal(UriRequest request) {
        // pageId wins; frameId is read only as its fallback.
        int frameId = request.getInt("pageId", request.getInt("frameId", -1));
        if (frameId <= 0) {
            return -2;
        }
        ActionRequest action = new ActionRequest(1, frameId);
        String url = request.getString("url", null);
        if (url != null) {
            action.setParam(new ActionParam(19, url));
        }
        String stock = request.getString("stockcode", null);
        // When both url and stockcode are present, setParam is called a second time with the stock
        // parameter.
        if (stock != null) {
            action.setParam(new ActionParam(1, new StockInfo(stock, request.getString("stockname", null),
                    request.getString("marketid", null))));
        }
        MiddlewareProxy.executorAction(action);
        return 0;
    }
}
