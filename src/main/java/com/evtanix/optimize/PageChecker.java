/*
 * Implementers get a single close call when the page goes away and must end their check there.
 */
package com.evtanix.optimize;

/** A check the growth-enterprise transfer page holds while it is shown; closed when the page goes. */
public interface PageChecker {
    void close();
}
