/*
 * Validity checks that treat null or empty strings, -1 and null rects as unset.
 */
package com.evtanix.loginAuth.util

import android.text.TextUtils
import com.evtanix.loginAuth.bean.Rect

const val INVALID_NUMBER = -1

fun isValueValid(value: String?): Boolean {
    return !TextUtils.isEmpty(value)
}

fun isValueValid(value: Int): Boolean {
    return value != -1
}

fun isValueValid(value: Rect?): Boolean {
    // A rect is valid only when both width and high are set.
    return value != null && isValueValid(value.width) && isValueValid(value.high)
}
