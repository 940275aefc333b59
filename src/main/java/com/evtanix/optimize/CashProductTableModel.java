/*
 * Adds only a public header array to TableDataModel. The constructor sets nothing, so header stays
 * null until a caller assigns it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** The cash products that can be registered, as the register page's list shows them, with their column heads. */
public class CashProductTableModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public String[] header;

    public CashProductTableModel(JhlcCashProductRegister page) {
    }
}
