package com.evtanix.component.wt.exchangefund

import android.content.Context
import com.evtanix.lib.uiframework.HXUIManager

/** The exchange-fund pages' module: it hands their repositories the application's context. */
class Module private constructor() {
    fun provideContext(): Context = HXUIManager.getAppContext()

    companion object {
        @JvmStatic
        val instance = Module()
    }
}
