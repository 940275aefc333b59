package com.evtanix.loginAuth.bean

import com.evtanix.loginAuth.util.INVALID_NUMBER

/** A size on the auth page; -1 leaves a side unset. */
data class Rect(val width: Int = INVALID_NUMBER, val high: Int = INVALID_NUMBER)
