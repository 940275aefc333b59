package com.evtanix.optimize;

/** A page that is asked first when back is pressed on its frame (the bank wealth contract flow steps back). */
public interface ComponentPage {
    /** True when the page took the back press itself. */
    boolean onBackAction();
}
