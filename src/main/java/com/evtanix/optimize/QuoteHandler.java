/*
 * A Handler bound to the main looper for the pre-set order form; the form itself is not kept.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;

/** The pre-set order form's quote handler on the main thread (RzrqPrepayAdd); the form posts nothing to it. */
public class QuoteHandler extends Handler {

    public QuoteHandler(RzrqPrepayAdd page) {
        super(Looper.getMainLooper());
    }
}
