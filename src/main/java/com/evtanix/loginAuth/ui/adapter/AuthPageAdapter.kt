/*
 * Contract for converting an optional AuthPage into a provider-specific configuration of type T.
 */
package com.evtanix.loginAuth.ui.adapter

import com.evtanix.loginAuth.ui.AuthPage

interface AuthPageAdapter<T> {
    fun authPathConvert(authPage: AuthPage?): T
}
