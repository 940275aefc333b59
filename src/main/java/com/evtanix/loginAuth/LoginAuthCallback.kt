/*
 * Receives the result of a phone-number login: a token on success, or a message together with the
 * raw error text on failure.
 */
package com.evtanix.loginAuth

/**
 * 一键登录 / 免密认证回调
 */
interface LoginAuthCallback {

    fun onAuthComplete(token: String)

    fun onAuthFailed(msg: String, rawError: String)
}
