/*
 * Holds only the CbasType enum; the private constructor keeps the class from being instantiated.
 */
package com.evtanix.android.service;

/**
 * Constants of the user-behaviour statistics (CBAS): the kinds of events UserBehaviorTracker
 * files under a type.
 */
public final class CBASConstants {

    private CBASConstants() {
    }

    /** Events from the stock search and from dynamic groups. */
    public enum CbasType {
        STOCK_SEARCH,
        DYNAMIC_GROUP
    }
}
