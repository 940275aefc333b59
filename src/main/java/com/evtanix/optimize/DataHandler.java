/*
 * A Handler bound to a caller-chosen looper, falling back to the main looper when none is given,
 * so its messages and posts run on that looper's thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** The conversion/resale page's handler, on the given looper or the main one; the page posts no messages of its own to it. */
public class DataHandler extends Handler {

    public DataHandler(BondsConversionResale page, Looper looper) {
        super(looper != null ? looper : Looper.getMainLooper());
    }
}
