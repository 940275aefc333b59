/*
 * A router configuration put together by its Builder: handlers in the order they were added, plus
 * an optional default handler and error listener. build passes the builder to the private
 * constructor, which is the only way to make one.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The router set-up made in HexinApplication: the URI handlers in order, the default handler and
 * the error listener.
 */
public class RouterConfig {
    private final Context context;
    private final List<UriHandler> handlers;
    private final UriHandler defaultHandler;
    private final RouterErrorListener errorListener;

    private RouterConfig(Builder builder) {
        this.context = builder.context;
        // The config keeps the builder's own list, not a copy, so a handler added to the builder
        // after build also appears here and in any other config built from it.
        this.handlers = builder.handlers;
        this.defaultHandler = builder.defaultHandler;
        this.errorListener = builder.errorListener;
    }

    public Context getContext() {
        return context;
    }

    public List<UriHandler> getHandlers() {
        return handlers;
    }

    public UriHandler getDefaultHandler() {
        return defaultHandler;
    }

    public RouterErrorListener getErrorListener() {
        return errorListener;
    }

    public static class Builder {
        private final Context context;
        private final List<UriHandler> handlers = new ArrayList<>();
        private UriHandler defaultHandler;
        private RouterErrorListener errorListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null handler is dropped without notice; the rest keep the order of the calls, which is
         * the order getHandlers returns.
         */
        public Builder addHandler(UriHandler handler) {
            if (handler != null) {
                handlers.add(handler);
            }
            return this;
        }

        /**
         * A field that is never set stays null in the built config, so readers must allow for no
         * default handler or no listener.
         */
        public Builder setDefaultHandler(UriHandler handler) {
            this.defaultHandler = handler;
            return this;
        }

        public Builder setErrorListener(RouterErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public RouterConfig build() {
            return new RouterConfig(this);
        }
    }
}
