package com.evtanix.loginAuth.util

import android.text.TextUtils
import com.evtanix.loginAuth.bean.Rect

const val INVALID_NUMBER = -1

fun String?.isValueValid(): Boolean {
    return !TextUtils.isEmpty(this)
}

/**
 * Only -1 counts as invalid; zero and other negatives pass.
 */
fun Int.isValueValid(): Boolean {
    return this != -1
}

/**
 * Null, or a width or high of -1, makes the Rect invalid.
 */
fun Rect?.isValueValid(): Boolean {
    return this != null && this.width.isValueValid() && this.high.isValueValid()
}
