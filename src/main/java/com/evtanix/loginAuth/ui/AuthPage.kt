/*
 * Holds every theme value an app may set on the auth page. Each Int starts at INVALID_NUMBER and
 * each object at null, so whoever applies the theme must compare each field with those defaults.
 * privacyState is a plain Boolean with no "unset" value.
 */
package com.evtanix.loginAuth.ui

import android.graphics.Point
import android.view.View
import com.evtanix.loginAuth.bean.Privacy
import com.evtanix.loginAuth.bean.Rect
import com.evtanix.loginAuth.util.INVALID_NUMBER

/**
 * The app's theme of the one-click auth page; a field left at -1 or null keeps the operator page's default.
 */
class AuthPage {
    var statusBarColor = INVALID_NUMBER
    var navTextColor = INVALID_NUMBER
    var navTextSize = INVALID_NUMBER
    var authContentView: View? = null
    var authLayoutResID = INVALID_NUMBER
    var clauseLayoutResID = INVALID_NUMBER
    var numberColor = INVALID_NUMBER
    var numberSize = INVALID_NUMBER
    var logBtnText: String? = null
    var logBtnRect: Rect? = null
    var logBtnColor = INVALID_NUMBER
    var logBtnImgPath: String? = null
    var logBtnClickListener: View.OnClickListener? = null
    var windowBottom = INVALID_NUMBER
    /**
     * The window size is a Rect (width and high) and the offset is a Point; null means no window
     * size or offset is set.
     */
    var authPageWindowMode: Rect? = null
    var authPageWindowOffset: Point? = null
    var themeId = INVALID_NUMBER
    var numberOffsetY = INVALID_NUMBER
    var logBtnOffsetY = INVALID_NUMBER
    var logBtnMargin = INVALID_NUMBER
    var privacyState = false
    var privacy: Privacy? = null
    var clauseBaseColor = INVALID_NUMBER
    var clauseColor = INVALID_NUMBER
    var checkedImgSize = INVALID_NUMBER
    var checkedImgPath: String? = null
    var uncheckedImgPath: String? = null
}
