/*
 * A builder made fresh for each call. Setters store a frame id, an optional navigation frame, a
 * ParamStore, a router path and string extras. open and start send an ActionRequest of type 1
 * through MiddlewareProxy. navigate instead builds an app-scheme URI from path and the strings and
 * hands it to ServiceLocator, and falls back to open when no path is set. route is a one-shot form
 * for an outside caller's Bundle.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens a page from a page's code: by frame id (setPageId, optionally inside a navigation frame
 * naviPageId, with a parameter) or by router path (path("sc_sdk").withString("url", ...)).
 */
public class PageRouter {
    private final Context context;
    /**
     * -1 means unset; open does nothing for any id of 0 or below.
     */
    private int pageId = -1;
    private int naviPageId = -1;
    private ParamStore param;
    private String path;
    private final Bundle strings = new Bundle();

    private PageRouter(Context context) {
        this.context = context;
    }

    public static PageRouter from(Context context) {
        return new PageRouter(context);
    }

    public static PageRouter with(Context context) {
        return new PageRouter(context);
    }

    /** Opens param_target_pageid of an outside caller's extras. */
    public static void route(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int pageId = bundle.getInt("param_target_pageid", -1);
        if (pageId <= 0) {
            return;
        }
        ActionRequest action = new ActionRequest(1, pageId);
        // The whole incoming bundle goes along as the parameter, so the target page sees every
        // extra.
        ParamStore store = new ParamStore(0, bundle);
        action.setParam(store);
        MiddlewareProxy.executorAction(action);
    }

    public PageRouter setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public PageRouter setNaviPageId(int naviPageId) {
        this.naviPageId = naviPageId;
        return this;
    }

    public PageRouter setParam(ParamStore param) {
        this.param = param;
        return this;
    }

    public PageRouter path(String path) {
        this.path = path;
        return this;
    }

    public PageRouter withString(String key, String value) {
        strings.putString(key, value);
        return this;
    }

    /** Opens the page: inside its navigation frame when one is named (the page id goes as a parameter). */
    public void open() {
        if (pageId <= 0) {
            return;
        }
        ActionRequest action;
        // A navigation frame equal to the page itself opens the page directly. Page 2602 with
        // navigation frame 2600 opens frame 2600, with targetPageId 2602 in its parameter.
        if (naviPageId > 0 && naviPageId != pageId) {
            action = new ActionRequest(1, naviPageId);
            // A caller's ParamStore is reused, and targetPageId is written into it.
            ParamStore store = param != null ? param : new ParamStore(5, pageId);
            store.putInt("targetPageId", pageId);
            action.setParam(store);
        } else {
            action = new ActionRequest(1, pageId);
            action.setParam(param);
        }
        MiddlewareProxy.executorAction(action);
    }

    public void start() {
        open();
    }

    /** Routes path with its strings through the router (ServiceLocator). */
    public void navigate() {
        if (path == null) {
            open();
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme(SchemeUri.getAppScheme(context)).authority(path);
        // Each string becomes a query parameter: path sc_sdk with url gives
        // <scheme>://sc_sdk?url=..., with the value encoded by Uri.Builder.
        for (String key : strings.keySet()) {
            builder.appendQueryParameter(key, strings.getString(key));
        }
        UriRequest request = new UriRequest(context, builder.build());
        ServiceLocator.route(request);
    }
}
