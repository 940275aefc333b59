@file:JvmName("ChinaMobileLoginAuthKt")

package com.evtanix.loginAuth.auth.login

/**
 * 请求获取手机号流水号响应码
 */
internal const val CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111


/**
 * 请求获取TOKEN响应码
 */
internal const val CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 2222
