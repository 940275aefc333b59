@file:JvmName("ChinaMobileAuthPageKt")

package com.evtanix.loginAuth.ui.adapter

/**
 * 一键登录页面关闭时的返回码 200020
 */
const val AUTH_PAGE_CLOSE = 200020
