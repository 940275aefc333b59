/*
 * d writes to logcat under the tag "LoginAuth" at debug level, and only while isLoggable is true.
 */
package com.evtanix.loginAuth.util

import android.util.Log

/** The SDK's log; silent until LoginAuthSDK.openLog(true). */
object LogUtil {

    var isLoggable = false

    fun d(msg: String) {
        if (isLoggable) {
            Log.d("LoginAuth", msg)
        }
    }
}
