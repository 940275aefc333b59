package com.evtanix.loginAuth.bean

/** An operator's app id and app key. */
data class AppId(val appId: String, val appKey: String)
