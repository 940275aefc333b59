/*
 * Implemented by pages; a true result tells the caller to skip its own handling of the key.
 */
package com.evtanix.optimize;

/** A page that handles a key of its title bar's host itself (the back key): true when it did. */
public interface TitleBarComponent {
    boolean onKeyDown(int keyCode);
}
