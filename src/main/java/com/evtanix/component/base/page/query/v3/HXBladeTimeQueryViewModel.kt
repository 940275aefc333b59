/*
 * Adds date-range overloads beside the inherited load hooks. All four do nothing here, so a
 * subclass overrides the ones its page calls.
 */
package com.evtanix.component.base.page.query.v3

import unnamed.QueryModel

/**
 * The view model of an [HXBladeTimeQueryPage]: it loads the rows of a date range (yyyyMMdd) and
 * further pages of that range.
 */
open class HXBladeTimeQueryViewModel : HXBladeQueryViewModel() {
    open fun loadDefaultData(startTime: String, endTime: String) {}

    open fun loadMoreData(
        lastModel: QueryModel?,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
    }
}
