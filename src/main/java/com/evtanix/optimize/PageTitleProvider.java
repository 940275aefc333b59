/*
 * A single getter hands the container the page's title bar data.
 */
package com.evtanix.optimize;

/** An older page that gives its title bar. */
public interface PageTitleProvider {
    TitleStruct getTitleStruct();
}
