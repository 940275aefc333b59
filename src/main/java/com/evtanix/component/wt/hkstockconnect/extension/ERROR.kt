package com.evtanix.component.wt.hkstockconnect.extension

/** The Stock Connect data sources' failure codes. */
enum class ERROR(val code: Int) {
    /** The reply held no table (no rows to list). */
    NO_MULLIST_DATA(-1001)
}
