/*
 * One no-argument callback, isReady, for observers to implement.
 */
package com.wbtech.ums;

public interface IConfigObserver {
    void isReady();
}
