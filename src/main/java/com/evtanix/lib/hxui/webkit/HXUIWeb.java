/*
 * Wraps a WebView created by the builder. build uses the container's context when a container was
 * given and the builder's otherwise, then adds the view to the container at a capped index. The
 * view is handed out through both the holder and getWebView, and loadUrl forwards to it.
 */
package com.evtanix.lib.hxui.webkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web page view put into a page's container ({@link #createBuilder}): the pages load an address or
 * show an HTML text in it. How links to other apps open is set by {@link OpenOtherAppWays}; a page
 * that asks (ASK) opens none by itself.
 */
public final class HXUIWeb {

    /** How a link to another app opens. */
    public enum OpenOtherAppWays {
        ASK
    }

    /** The view that holds the web page. */
    public static final class WebViewHolder {
        private final WebView webView;

        WebViewHolder(WebView webView) {
            this.webView = webView;
        }

        public View getView() {
            return webView;
        }
    }

    private final WebViewHolder holder;

    private HXUIWeb(WebView webView) {
        this.holder = new WebViewHolder(webView);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public WebViewHolder getWebViewHolder() {
        return holder;
    }

    public WebView getWebView() {
        // Reads the holder's private field, which the nesting allows the outer class to reach.
        return holder.webView;
    }

    public void loadUrl(String url) {
        holder.webView.loadUrl(url);
    }

    public static final class Builder {
        private final Context context;
        private ViewGroup container;
        private int index;
        /**
         * These stay null until addToContainer is called; build then adds the view nowhere.
         */
        private ViewGroup.LayoutParams params;

        Builder(Context context) {
            this.context = context;
        }

        public Builder addToContainer(ViewGroup container, int index, ViewGroup.LayoutParams params) {
            this.container = container;
            this.index = index;
            this.params = params;
            return this;
        }

        public Builder setOpenOtherAppWays(OpenOtherAppWays ways) {
            return this;
        }

        public HXUIWeb build() {
            // Uses the container's context when one is set, so the view is made with the same
            // context as the views it sits among.
            WebView webView = new WebView(container != null ? container.getContext() : context);
            if (container != null) {
                // The index is capped by the child count: index 5 in a container of 2 children
                // puts the view at 2, the end. An index of -1 stays -1, which addView also takes
                // as the end.
                container.addView(webView, Math.min(index, container.getChildCount()), params);
            }
            return new HXUIWeb(webView);
        }
    }
}
