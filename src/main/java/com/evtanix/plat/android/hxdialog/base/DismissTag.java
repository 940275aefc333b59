/*
 * Declared order gives RESUME ordinal 0 and PAUSE ordinal 1.
 */
package com.evtanix.plat.android.hxdialog.base;

/**
 * What a dismissed queue dialog tells its queue: RESUME lets the queue show the next dialog,
 * PAUSE keeps the queue waiting.
 */
public enum DismissTag {
    RESUME,
    PAUSE
}
