/*
 * Holds one instance behind a private constructor. Both companion properties call provideContext
 * on every read, so they give the same context HXUIManager supplies, under two names.
 */
package com.evtanix.component.wt.exchangefund

import android.content.Context
import com.evtanix.lib.uiframework.HXUIManager

/** The exchange-fund pages' module: it hands their repositories the application's context. */
class Module private constructor() {
    fun provideContext(): Context = HXUIManager.getAppContext()

    companion object {
        @JvmStatic
        val instance = Module()

        /** The application's context, under the name the subscription page takes it by. */
        val mWtloginAdapter: Context
            get() = instance.provideContext()

        /** The same context, under the name the withdrawal page takes it by. */
        val app: Context
            get() = instance.provideContext()
    }
}
