/*
 * Used when no SIM is detected: the prefetch always reports that auth is unavailable, and login
 * fails at once.
 */
package com.evtanix.loginAuth.auth.login

import com.evtanix.loginAuth.auth.callback.CallbackProxy
import com.evtanix.loginAuth.data.DataManager

class NoneLoginAuth(callbackProxy: CallbackProxy) : AbsLoginAuth(callbackProxy) {

    override fun preRequestPhoneInfo() {

        callBackProxy.onResult(false)
        DataManager.canUseAuth = false
    }

    override fun login() {

        callBackProxy.onAuthFailed("未检测 SIM 卡请插卡后使用", "")
    }

    /**
     * There is no SDK page to close.
     */
    override fun close() {

    }
}
