/*
 * A TableModel with no changes, owned by the fund order history page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** The table of the fund history orders (KFSJJlswt) as its list keeps it. */
public class KFSJJlswtTableModel extends TableModel {
    public KFSJJlswtTableModel(KFSJJlswt owner) {
        super(owner);
    }
}
