package com.evtanix.component.wt.hkstockconnect.datasource.base.data

/** An order's price type (limit, enhanced limit...), as its name. */
class PriceType(val name: String)
