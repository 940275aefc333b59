/*
 * Base of the style factories: a subclass supplies the theme resource, and create builds a
 * keyboard by reflection, turning a missing, inaccessible or throwing constructor into null.
 */
package com.evtanix.input.keyboard.style

import unnamed.IHXKeyboard

/** Makes the keyboards of one style: a keyboard of a class, its views in the style's theme. */
abstract class AbstractKeyboardFactory {
    abstract val themeResId: Int

    /** A new keyboard of keyboardClazz (its no-argument constructor), or null when it has none. */
    open fun <T : IHXKeyboard> create(keyboardClazz: Class<T>): T? =
        try {
            keyboardClazz.getDeclaredConstructor().newInstance()
        } catch (e: ReflectiveOperationException) {
            null
        }
}
