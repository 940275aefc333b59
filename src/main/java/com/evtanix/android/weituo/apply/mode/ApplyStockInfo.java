/*
 * A Serializable type with no fields, so its presence in an intent's extras is all it conveys.
 */
package com.evtanix.android.weituo.apply.mode;

import java.io.Serializable;

/**
 * The new-stock subscription notice that a push or the apply-notice module hands to the main
 * activity in its extras ("APPLY_NOTICE_INFO"); the activity only checks that one came and passes
 * it on, so it carries no fields the code reads.
 */
public class ApplyStockInfo implements Serializable {

    /**
     * Kept fixed so that a serialized instance still reads back after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
