/*
 * Built with the page and a number, and keeps neither.
 */
package com.evtanix.optimize;

/** Kept by a fund list (KFSJJKeShenGouJJ) beside its adapter; the list calls nothing on it. */
public class ListAdapterHelper {
    public ListAdapterHelper(Object page, int unused) {
    }
}
