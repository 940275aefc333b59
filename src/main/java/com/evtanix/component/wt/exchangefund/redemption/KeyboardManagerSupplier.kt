/*
 * Exposes a function-typed singleton that looks up a KeyboardManager from ServiceLocator on every
 * call.
 */
package com.evtanix.component.wt.exchangefund.redemption

import unnamed.KeyboardManager
import unnamed.ServiceLocator

internal object KeyboardManagerSupplier: () -> KeyboardManager {
    override fun invoke(): KeyboardManager {
        return ServiceLocator.get(KeyboardManager::class.java)
    }
}
