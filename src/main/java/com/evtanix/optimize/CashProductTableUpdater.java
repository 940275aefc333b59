/*
 * Meant to run after a new table arrives, and the order of its steps matters. It sets the header
 * first, then notifies the adapter, then rebuilds the company maps, and only then fills the
 * company and product spinners.
 */
package com.evtanix.optimize;

import java.util.LinkedHashSet;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/**
 * A new list of the register page: the header takes the model and its heads, the list redraws, the companies are
 * grouped (each once, after the placeholder) and the product list shows the rows' products.
 */
public class CashProductTableUpdater implements Runnable {
    private final JhlcCashProductRegister page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;
    private final String[] heads;

    public CashProductTableUpdater(JhlcCashProductRegister page, ColumnDragableTableWeiTuo.TableDataModel model,
            String[] heads) {
        this.page = page;
        this.model = model;
        this.heads = heads;
    }

    @Override
    public void run() {
        // A null header skips only the header setup. The adapter is still notified below.
        if (page.header != null) {
            page.header.setModel(model);
            page.header.setValues(heads, null);
            page.listview.setListHeader(page.header);
        }
        page.simpleListAdapter.notifyDataSetChanged();
        String[] companies = JhlcCashProductRegister.accessCompanyNames(page);
        // With no rows or no company names, the method stops here and leaves both spinners as they
        // were.
        if (model.rows < 1 || companies == null) {
            return;
        }
        // LinkedHashSet drops repeated names but keeps first-seen order; for example, [X, A, B, A]
        // becomes [X, A, B].
        JhlcCashProductRegister.accessBuildCompanyMaps(page, new LinkedHashSet<>(java.util.Arrays.asList(companies))
                .toArray(new String[0]));
        // Reads accessCompanyNames again rather than reusing companies, so it picks up whatever
        // accessBuildCompanyMaps left. Index 0 is selected.
        JhlcCashProductRegister.accessSetCompanySpinner(page, JhlcCashProductRegister.accessCompanyNames(page), 0);
        JhlcCashProductRegister.accessSetProductSpinner(page, JhlcCashProductRegister.accessProductNames(page));
    }
}
