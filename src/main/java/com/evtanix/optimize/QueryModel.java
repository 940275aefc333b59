/*
 * A TableModel for a product query page, tied to its owner view.
 */
package com.evtanix.optimize;

import android.view.View;

/** The rows of a product query page (a {@link TableModel} read in pages of pageTotal). */
public class QueryModel extends TableModel {

    public QueryModel(View owner) {
        super(owner);
    }
}
