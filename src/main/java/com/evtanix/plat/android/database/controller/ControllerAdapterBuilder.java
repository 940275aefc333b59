/*
 * Fluent builders, one for each kind of search-panel list, that each make their own adapter from a
 * Context. The base holds the listener that all kinds share, and every setter returns this so
 * calls can chain. Each build passes only the context to the adapter and ignores the fields set
 * here, so those settings stay on the public fields for whoever reads them.
 */
package com.evtanix.plat.android.database.controller;

import android.content.Context;

import unnamed.HistoryAdapter;
import unnamed.SearchAdapterManager;
import unnamed.SearchResultAdapter;

/** Makes the adapters of a trade page's search panel (SearchAdapterManager.Builder). */
public abstract class ControllerAdapterBuilder {
    /**
     * Untyped, so any page object fits; no method in this class reads it.
     */
    protected Object listener;

    /** The page the adapter's rows belong to. */
    public ControllerAdapterBuilder setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    /** The page told of a stock picked (StockController's name for {@link #setListener}). */
    public ControllerAdapterBuilder setCallback(Object callback) {
        // Delegates so that both names fill the same field; if both are called, only the last
        // value is kept.
        return setListener(callback);
    }

    /** The search results: of which stocks (type), searched from what is typed in the input view. */
    public static class StockBuilder extends ControllerAdapterBuilder {
        /** The kinds of stock a search lists. */
        public enum Type {
            HS, HK
        }

        /**
         * Stays HS when setType is never called.
         */
        public Type type = Type.HS;
        public android.widget.TextView inputView;
        public unnamed.DataSetListener dataListener;

        public SearchResultAdapter build(Context context) {
            // Only the context reaches the adapter; type, inputView and dataListener stay on the
            // builder.
            return new SearchResultAdapter(context);
        }

        public StockBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public StockBuilder setInputView(android.widget.TextView inputView) {
            this.inputView = inputView;
            return this;
        }

        /** Told each time the results change. */
        public StockBuilder setDataListener(unnamed.DataSetListener dataListener) {
            this.dataListener = dataListener;
            return this;
        }
    }

    /** The search log. */
    public static class LogBuilder extends ControllerAdapterBuilder {
        /** Which log (1: the buy pages'); the log is one here. */
        public int logType;

        public HistoryAdapter build(Context context) {
            // logType is not passed along, so every log type gets the same kind of adapter.
            return new HistoryAdapter(context);
        }

        public LogBuilder setLogType(int logType) {
            this.logType = logType;
            return this;
        }
    }

    /** A sell page's list of the stocks it can sell. */
    public static class ListBuilder extends ControllerAdapterBuilder {
        /**
         * Returns StockController's own list adapter type, so the caller needs no cast.
         */
        public unnamed.StockController.ListAdapter build(Context context) {
            return new unnamed.StockController.ListAdapter(context);
        }
    }

    /** The holdings. */
    public static class ChicangBuilder extends ControllerAdapterBuilder {
        public SearchAdapterManager.ChicangAdapter build(Context context) {
            return new SearchAdapterManager.ChicangAdapter(context);
        }
    }
}
