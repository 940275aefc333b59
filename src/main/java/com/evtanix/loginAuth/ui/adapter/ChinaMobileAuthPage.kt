/*
 * Converts the library's AuthPage description into the SDK's AuthThemeConfig through its Builder.
 * A null page yields the builder's defaults untouched. Otherwise each AuthPage property reaches
 * its matching setter only when it passes isValueValid or is non-null, so unset properties leave
 * the SDK defaults in place. Privacy state is the one setting applied with no check. Most applied
 * settings are logged, and the builder is built once at the end.
 */
package com.evtanix.loginAuth.ui.adapter

import com.cmic.sso.sdk.AuthThemeConfig
import com.evtanix.loginAuth.bean.Privacy
import com.evtanix.loginAuth.bean.Rect
import com.evtanix.loginAuth.ui.AuthPage
import com.evtanix.loginAuth.util.LogUtil
import com.evtanix.loginAuth.util.isValueValid

class ChinaMobileAuthPage : AuthPageAdapter<AuthThemeConfig> {
    override fun authPathConvert(authPage: AuthPage?): AuthThemeConfig {
        val builder = AuthThemeConfig.Builder()

        // With no page description, no setter runs and the SDK's default theme is returned.
        if (authPage == null) {
            LogUtil.d("authPathConvert 默认值")
            return builder.build()
        }

        if (isValueValid(authPage.statusBarColor)) {
            LogUtil.d("authPathConvert setStatusBar")
            builder.setStatusBar(authPage.statusBarColor, true)
        }

        if (isValueValid(authPage.navTextColor)) {
            LogUtil.d("authPathConvert setNavTextColor")
            builder.setNavTextColor(authPage.navTextColor)
        }

        if (isValueValid(authPage.navTextSize)) {
            LogUtil.d("authPathConvert setNavTextSize")
            builder.setNavTextSize(authPage.navTextSize)
        }

        if (authPage.authContentView != null) {
            LogUtil.d("authPathConvert setAuthContentView")
            builder.setAuthContentView(authPage.authContentView!!)
        }

        if (isValueValid(authPage.authLayoutResID)) {
            LogUtil.d("authPathConvert setAuthLayoutResID")
            builder.setAuthLayoutResID(authPage.authLayoutResID)
        }

        if (isValueValid(authPage.clauseLayoutResID)) {
            LogUtil.d("authPathConvert setClauseLayoutResID")
            builder.setClauseLayoutResID(authPage.clauseLayoutResID)
        }

        if (isValueValid(authPage.numberColor)) {
            LogUtil.d("authPathConvert setNumberColor")
            builder.setNumberColor(authPage.numberColor)
        }

        if (isValueValid(authPage.numberSize)) {
            LogUtil.d("authPathConvert setNumberSize")
            builder.setNumberSize(authPage.numberSize)
        }

        if (isValueValid(authPage.logBtnText)) {
            LogUtil.d("authPathConvert setLogBtnText")
            builder.setLogBtnText(authPage.logBtnText)
        }

        // Only when isValueValid accepts the rectangle are its width and high used as the login
        // button size.
        if (isValueValid(authPage.logBtnRect)) {
            LogUtil.d("authPathConvert setLogBtn")
            builder.setLogBtn(authPage.logBtnRect!!.width, authPage.logBtnRect!!.high)
        }

        if (isValueValid(authPage.logBtnColor)) {
            LogUtil.d("authPathConvert setLogBtnTextColor")
            builder.setLogBtnTextColor(authPage.logBtnColor)
        }

        if (isValueValid(authPage.logBtnImgPath)) {
            LogUtil.d("authPathConvert setLogBtnImgPath")
            builder.setLogBtnImgPath(authPage.logBtnImgPath)
        }

        if (authPage.logBtnClickListener != null) {
            LogUtil.d("authPathConvert setLogBtnClickListener")
            builder.setLogBtnClickListener(authPage.logBtnClickListener)
        }

        if (isValueValid(authPage.windowBottom)) {
            LogUtil.d("authPathConvert setWindowBottom")
            builder.setWindowBottom(authPage.windowBottom)
        }

        // The window mode rectangle's width and high are passed as the two size arguments.
        if (isValueValid(authPage.authPageWindowMode)) {
            LogUtil.d("authPathConvert setAuthPageWindowMode")
            builder.setAuthPageWindowMode(
                authPage.authPageWindowMode!!.width,
                authPage.authPageWindowMode!!.high
            )
        }

        // Unlike most settings, this needs only a non-null offset, so an offset of (0, 0) is still
        // applied.
        if (authPage.authPageWindowOffset != null) {
            LogUtil.d("authPathConvert setAuthPageWindowOffset")
            builder.setAuthPageWindowOffset(
                authPage.authPageWindowOffset!!.x,
                authPage.authPageWindowOffset!!.y
            )
        }

        if (isValueValid(authPage.themeId)) {
            LogUtil.d("authPathConvert setThemeId -> ${authPage.themeId}")
            builder.setThemeId(authPage.themeId)
        }

        if (isValueValid(authPage.numberOffsetY)) {
            LogUtil.d("authPathConvert getNumberOffsetY")
            builder.setNumFieldOffsetY(authPage.numberOffsetY)
        }

        if (isValueValid(authPage.logBtnOffsetY)) {
            LogUtil.d("authPathConvert getLogBtnOffsetY")
            builder.setLogBtnOffsetY(authPage.logBtnOffsetY)
        }

        if (isValueValid(authPage.logBtnMargin)) {
            LogUtil.d("authPathConvert getLogBtnMargin")
            // The same value goes into both margin arguments, so a margin of 16 gives 16 on each
            // side.
            builder.setLogBtnMargin(authPage.logBtnMargin, authPage.logBtnMargin)
        }
        // Applied with no validity check, so whatever privacyState holds, including its default,
        // always reaches the SDK.
        builder.setPrivacyState(authPage.privacyState)
        if (authPage.privacy != null) {
            LogUtil.d("authPathConvert getPrivacy")
            // Passes the agreement text and both clause title/URL pairs in the order the Privacy
            // fields are declared.
            builder.setPrivacyAlignment(
                authPage.privacy!!.privacy,
                authPage.privacy!!.clause1,
                authPage.privacy!!.clauseUrl1,
                authPage.privacy!!.clause2,
                authPage.privacy!!.clauseUrl2
            )
            // Styling is sent only when hasSetTextStyle is true; otherwise the Privacy defaults
            // (size 12, colors 0) are never passed to the builder.
            if (authPage.privacy!!.hasSetTextStyle) {
                LogUtil.d("authPathConvert isHasSetTextStyle")
                builder.setPrivacyText(
                    authPage.privacy!!.privacyTextSize,
                    authPage.privacy!!.clauseBaseColor,
                    authPage.privacy!!.clauseColor,
                    authPage.privacy!!.isPrivacyTextGravityCenter
                )
            }
        }

        // Both colors must pass isValueValid; if only one is valid, neither is applied. This runs
        // after setPrivacyText.
        if (isValueValid(authPage.clauseBaseColor)
            && isValueValid(authPage.clauseColor)
        ) {
            LogUtil.d("authPathConvert getClauseBaseColor getClauseColor")
            builder.setClauseColor(authPage.clauseBaseColor, authPage.clauseColor)
        }

        // Uses fixed image resource names and passes checkedImgSize as both width and height, so a
        // size of 20 gives a 20 by 20 checkbox.
        if (isValueValid(authPage.checkedImgSize)) {
            builder.setCheckBoxImgPath(
                "umcsdk_check_image",
                "umcsdk_uncheck_image",
                authPage.checkedImgSize, authPage.checkedImgSize
            )
        }

        // Runs after setCheckBoxImgPath, so a custom checked image path is set later than the
        // fixed resource name.
        if (isValueValid(authPage.checkedImgPath)) {
            LogUtil.d("authPathConvert checkedImgPath")
            builder.setCheckedImgPath(authPage.checkedImgPath)
        }

        if (isValueValid(authPage.uncheckedImgPath)) {
            LogUtil.d("authPathConvert uncheckedImgPath")
            builder.setUncheckedImgPath(authPage.uncheckedImgPath)

        }

        // Builds the configuration once after every applicable setter has been called.
        return builder.build()
    }
}
