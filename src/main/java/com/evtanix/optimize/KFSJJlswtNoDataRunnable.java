/*
 * Adds nothing to EmptyTableTask; the fund order history page passes itself through.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** Posted by the fund history orders when the range holds no order: says so. */
public class KFSJJlswtNoDataRunnable extends EmptyTableTask {
    public KFSJJlswtNoDataRunnable(KFSJJlswt page) {
        super(page);
    }
}
