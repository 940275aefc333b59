/*
 * Holds a single int the page part writes itself; it starts at 0, which is none of the listed
 * states.
 */
package com.evtanix.optimize;

/** A page part's life state as it keeps it: 2 in the background, 3 in front, 4 removed. */
public class PageState {
    public int state;
}
