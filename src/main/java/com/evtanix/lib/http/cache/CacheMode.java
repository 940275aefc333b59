/*
 * The four cache choices a request can take; only the names are defined here.
 */
package com.evtanix.lib.http.cache;

/**
 * Cache use of the app's HTTP requests.
 */
public enum CacheMode {
    NO_CACHE,
    DEFAULT,
    FIRST_CACHE_THEN_REQUEST,
    IF_NONE_CACHE_REQUEST
}
