package com.evtanix.plat.android.database.controller;

import android.content.Context;

import unnamed.HistoryAdapter;
import unnamed.SearchAdapterManager;
import unnamed.SearchResultAdapter;

/** Makes the adapters of a trade page's search panel (SearchAdapterManager.Builder). */
public abstract class ControllerAdapterBuilder {
    protected Object listener;

    /** The page the adapter's rows belong to. */
    public ControllerAdapterBuilder setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    /** The search results. */
    public static class StockBuilder extends ControllerAdapterBuilder {
        public SearchResultAdapter build(Context context) {
            return new SearchResultAdapter(context);
        }
    }

    /** The search log. */
    public static class LogBuilder extends ControllerAdapterBuilder {
        public HistoryAdapter build(Context context) {
            return new HistoryAdapter(context);
        }
    }

    /** The holdings. */
    public static class ChicangBuilder extends ControllerAdapterBuilder {
        public SearchAdapterManager.ChicangAdapter build(Context context) {
            return new SearchAdapterManager.ChicangAdapter(context);
        }
    }
}
