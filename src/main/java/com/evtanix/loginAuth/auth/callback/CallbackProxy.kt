/*
 * Serves as both callback types at once and forwards each event to the caller callback currently
 * stored for it. An event is dropped when its slot is null.
 */
package com.evtanix.loginAuth.auth.callback

import com.evtanix.loginAuth.LoginAuthCallback
import com.evtanix.loginAuth.PreRequestCallback

class CallbackProxy : LoginAuthCallback, PreRequestCallback {

    /**
     * PhoneAuthHelper reassigns this in place, so every holder of the proxy reaches the newest
     * callback.
     */
    internal var mLoginAuthCallback: LoginAuthCallback? = null

    internal var mPreRequestCallback: PreRequestCallback? = null

    override fun onAuthComplete(token: String) {
        mLoginAuthCallback?.onAuthComplete(token)
    }

    override fun onAuthFailed(msg: String, rawError: String) {
        mLoginAuthCallback?.onAuthFailed(msg, rawError)
    }

    override fun onResult(isPreRequestSuccess: Boolean) {
        mPreRequestCallback?.onResult(isPreRequestSuccess)
    }

}
