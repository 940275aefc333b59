package com.evtanix.android.component.search

/** The securities a stock search looks for, with the length of their codes. */
enum class StockType(val codeLength: Int) { HS(6), HK(5) }

/** How a search's market labels are drawn. */
enum class LabelMode { FILL, STROKE }
