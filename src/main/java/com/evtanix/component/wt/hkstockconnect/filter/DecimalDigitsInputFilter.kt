/*
 * Sets both digit limits on the base DecimalInputFilter once, at construction.
 */
package com.evtanix.component.wt.hkstockconnect.filter

import unnamed.DecimalInputFilter

/** A price input: at most integerDigits digits before the point and decimalDigits after it. */
class DecimalDigitsInputFilter(integerDigits: Int, decimalDigits: Int) : DecimalInputFilter() {
    init {
        setMaxDigits(integerDigits)
        setMaxDecimalPlaces(decimalDigits)
    }
}
