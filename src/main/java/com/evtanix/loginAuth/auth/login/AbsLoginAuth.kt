/*
 * Base for login flows that keeps the callback proxy each flow reports results through.
 */
package com.evtanix.loginAuth.auth.login

import com.evtanix.loginAuth.auth.callback.CallbackProxy

abstract class AbsLoginAuth(val callBackProxy: CallbackProxy) : ILoginAuth
