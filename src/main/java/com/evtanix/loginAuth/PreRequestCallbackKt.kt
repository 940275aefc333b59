/*
 * Supplies a pre-request callback that ignores the result, for callers who need no notification.
 */
package com.evtanix.loginAuth

/**
 * 默认的预请求手机号码回调
 */
fun defaultPreRequestCallback(): PreRequestCallback {
    return object : PreRequestCallback {
        override fun onResult(isPreRequestSuccess: Boolean) {
            // DO NOTHING
        }
    }
}
