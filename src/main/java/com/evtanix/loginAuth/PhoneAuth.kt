/*
 * A single process-wide mutable slot for the auth page theme, which starts out null.
 */
package com.evtanix.loginAuth

import com.evtanix.loginAuth.ui.AuthPage

/** The auth page the app themes; null keeps the operator SDK's own page. */
object PhoneAuth {

    var authPage: AuthPage? = null
}
