package com.evtanix.loginAuth

/**
 * 预请求回调
 */
interface PreRequestCallback {

    /**
     * 预请求手机号码在后台结束后会回调，可以点击一键登录或免密认证
     * @param isPreRequestSuccess 是否成功拿到手机号码
     */
    fun onResult(isPreRequestSuccess: Boolean)

}
