/*
 * Each invoke builds a new "0.00" DecimalFormat, giving two fixed decimal places, so 1.5 becomes
 * "1.50".
 */
package com.evtanix.component.wt.ipo.pay

import java.text.DecimalFormat

object PaySortViewModelDecimalFormat : () -> DecimalFormat {
    override fun invoke(): DecimalFormat = DecimalFormat("0.00")
}
