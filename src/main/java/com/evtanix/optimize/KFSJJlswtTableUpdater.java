/*
 * Adds nothing to DrwtTableUpdateTask; the page, the model and the column titles pass straight
 * through.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** Posted by the fund history orders with the rows its adapter took: the header shows them. */
public class KFSJJlswtTableUpdater extends DrwtTableUpdateTask {
    public KFSJJlswtTableUpdater(KFSJJlswt page, KFSJJlswtTableModel model, String[] titles) {
        super(page, model, titles);
    }
}
