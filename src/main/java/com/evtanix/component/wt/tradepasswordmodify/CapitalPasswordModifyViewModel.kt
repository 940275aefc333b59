/*
 * Fills in the hooks that AbsPasswordModifyViewModel calls for a password change: frame and page,
 * the request text, the success test and the four input tips set in onInit. The communication
 * subclass overrides only the frame and page, so it reuses the request text, success test and tips
 * defined here.
 */
package com.evtanix.component.wt.tradepasswordmodify

import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

/**
 * The trade (capital) password change of [CapitalPasswordModifyPage]: sends the old password, the
 * new one and its confirmation to frame [FRAME_ID] page [PAGE_ID]; the server's text
 * [text_id_succeed] means changed.
 */
open class CapitalPasswordModifyViewModel : AbsPasswordModifyViewModel() {

    companion object {
        const val FRAME_ID = 2627
        const val PAGE_ID = 22901
        const val CTRL_ORIGIN_PWD = 36871
        const val CTRL_NEW_PWD = 36872
        const val CTRL_NEW_PWD_CONFIRM = 36873

        /** The request text of a password change. */
        @JvmStatic
        fun passwordRequest(originPwd: String, newPwd: String, newPwdConfirm: String): String =
            "ctrlcount=3\r\nctrlid_0=$CTRL_ORIGIN_PWD\r\nctrlvalue_0=$originPwd" +
                "\r\nctrlid_1=$CTRL_NEW_PWD\r\nctrlvalue_1=$newPwd" +
                "\r\nctrlid_2=$CTRL_NEW_PWD_CONFIRM\r\nctrlvalue_2=$newPwdConfirm"
    }

    override fun getFrameId(): Int = FRAME_ID

    override fun getPageId(): Int = PAGE_ID

    override fun getRequestStr(originPwdStr: String, newPwdStr: String, newPwdConfirmStr: String): String =
        passwordRequest(originPwdStr, newPwdStr, newPwdConfirmStr)

    /**
     * Only a text reply whose id equals text_id_succeed counts as success; any other reply returns
     * false.
     */
    override fun judgeModifySucceed(struct: StuffBaseStruct): Boolean =
        struct is StuffTextStruct && struct.id == text_id_succeed

    /**
     * super.onInit runs first; the empty and mismatch tips are then read from this module's string
     * resources.
     */
    override fun onInit() {
        super.onInit()
        val res = getContext().resources
        originPwdEmptyTip = res.getString(R.string.hx_wt_tradepasswordmodify_origin_pwd_empty)
        newPwdEmptyTip = res.getString(R.string.hx_wt_tradepasswordmodify_new_pwd_empty)
        newPwdConfirmEmptyTip = res.getString(R.string.hx_wt_tradepasswordmodify_new_pwd_confirm_empty)
        newPwdConfirmNotEqualsTip = res.getString(R.string.hx_wt_tradepasswordmodify_new_pwd_not_equals)
    }
}
