/*
 * The classic style's factory: the default reflective create, with the platform's light Material
 * theme.
 */
package com.evtanix.input.keyboard.style

/** The classic style: the keyboards' own layouts in a light theme. */
class ClassicKeyboardFactory : AbstractKeyboardFactory() {
    override val themeResId: Int = android.R.style.Theme_Material_Light_NoActionBar
}
