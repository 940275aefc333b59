/*
 * A process-wide singleton with no state of its own: isOem reads AppConfig again on every access
 * instead of caching it.
 */
package com.evtanix.component.base

import unnamed.AppConfig

/** The trade pages' switches: isOem, the broker's (OEM) list style with icons, is the app's icon query style. */
class WtConfig private constructor() {
    val isOem: Boolean get() = AppConfig.getInstance().useIconQueryStyle

    companion object {
        private val instance = WtConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
