/*
 * Drives a screen for changing a trade password. The original, new and confirm inputs are kept as
 * LiveData. Each text change recomputes whether the confirm button is enabled and whether the
 * confirm field shows a mismatch tip. On submit, checkInputRight runs empty, match, length, digit,
 * sameness and simplicity rules in a fixed order, and stops at the first failure. When a rule
 * fails, it stores a Runnable that onReModifyClick later runs to clear the bad fields.
 * requestPasswordModify sends the text built by the subclass's getRequestStr and posts a success
 * tip or a failure message. Subclasses supply the frame and page ids and the request text; onInit
 * loads the length bounds and most tip strings.
 */
package com.evtanix.component.wt.tradepasswordmodify

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

import unnamed.ConnectionHelper
import unnamed.PwdConfig
import unnamed.PwdValidator
import unnamed.TextData

abstract class AbsPasswordModifyViewModel : BaseViewModel() {

    companion object {
        const val PWD_LENGTH_NO_LIMIT_MIN = 0
        const val PWD_LENGTH_NO_LIMIT_MAX = Int.MAX_VALUE
    }
    /**
     * Set by checkInputRight when a rule past the empty checks fails, and reset to null once those
     * checks pass. It clears the offending input and requests focus when onReModifyClick runs it.
     */
    private var reModifyRunnable: Runnable? = null
    /**
     * The defaults mean no length limit. onInit overwrites both from resources, and they feed the
     * length checks, the range tips and the input limit in resetParam.
     */
    protected var minLength = 0
    protected var maxLength = Int.MAX_VALUE
    private val _originPwd = MutableLiveData<String>()
    val originPwd :LiveData<String> = _originPwd
    private val _newPwd = MutableLiveData<String>()
    val newPwd : LiveData<String> = _newPwd
    private val _newPwdConfirm = MutableLiveData<String>()
    val newPwdConfirm : LiveData<String> = _newPwdConfirm

    /**
     * 修改密码按钮是否可以点击
     */
    private val _confirmBtnEnable = MutableLiveData<Boolean>()
    val confirmBtnEnable : LiveData<Boolean> = _confirmBtnEnable

    private val _confirmTipMsg = MutableLiveData<TextData>()
    val confirmTipMsg : LiveData<TextData> = _confirmTipMsg

    private val _requestTipMsg = MutableLiveData<TextData>()
    val requestTipMsg : LiveData<TextData> = _requestTipMsg

    /**
     * 密码输入错误提示信息
     */
    private val _inputErrorTipMsg = MutableLiveData<TextData>()
    val inputErrorTipMsg : LiveData<TextData> = _inputErrorTipMsg

    /**
     * 限制输入最大长度
     */
    private val _limitInputMaxLength = MutableLiveData<Int>()
    val limitInputMaxLength  = _limitInputMaxLength

    private val _originFocusChange = MutableLiveData<Boolean>()
    val originFocusChange = _originFocusChange

    private val _newFocusChange = MutableLiveData<Boolean>()
    val newFocusChange = _newFocusChange

    private val _newConfirmFocusChange = MutableLiveData<Boolean>()
    val newConfirmFocusChange = _newConfirmFocusChange

    private val _newConfirmTextTip = MutableLiveData<String>()
    val newConfirmTextTip = _newConfirmTextTip

    /**
     * 修改前原密码的空字符串提示文本,子类判断是设置
     */
    protected var originPwdEmptyTip :String = ""

    /**
     * 修改前新密码的空字符串提示文本,子类判断是设置
     */
    protected var newPwdEmptyTip :String = ""

    /**
     * 确认新密码的空字符串提示文本,子类判断是设置
     */
    protected var newPwdConfirmEmptyTip :String = ""

    /**
     * 如果原密码和新密码相同提示文本,子类判断是设置
     */
    protected var originAndNewPwdEqualsTip :String = ""

    /**
     * 新密码和确认新密码不一致提示文本,子类判断是设置
     */
    protected var newPwdConfirmNotEqualsTip :String = ""

    /**
     * 原密码长度范围错误提示,子类判断是设置
     */
    protected var originPwdRangeErrorTip :String = ""

    /**
     * 新密码长度范围错误提示,子类判断是设置
     */
    protected var newPwdRangeErrorTip :String = ""

    /**
     * 密码必须为数字错误的提示,子类判断是设置
     */
    protected var originPwdNotBetweenZeroAndNineTip = ""

    /**
     * 新密码必须为数字错误的提示,子类判断是设置
     */
    protected var newPwdNotBetweenZeroAndNineTip = ""

    /**
     * 密码过于简单的错误提示,子类判断是设置
     */
    protected var newPwdSimpleTip = ""

    protected var text_id_succeed: Int = 3002
        get() = field

    abstract fun getFrameId():Int

    abstract fun getPageId():Int

    /**
     * Uses setValue, not postValue, so changeConfirmBtnState reads the new text at once. This
     * means text-change callbacks must run on the main thread.
     */
    fun onOriginPwdTextChange(pwd: String) {
        _originPwd.value = pwd
        changeConfirmBtnState()
    }

    fun onNewPwdTextChange(pwd: String) {
        _newPwd.value = pwd
        changeConfirmBtnState()
        changeNewConfirmPwdTipState()
    }

    fun onNewConfirmPwdTextChange(pwd: String) {
        _newPwdConfirm.value = pwd
        changeConfirmBtnState()
        changeNewConfirmPwdTipState()
    }

    /**
     * The mismatch tip appears only once the confirm text is at least as long as the new password.
     * For example, new "123456" with confirm "123" shows nothing, but confirm "123457" shows
     * newPwdConfirmNotEqualsTip. Every other case posts "", which clears the tip.
     */
    private fun changeNewConfirmPwdTipState(){
        val pwd = _newPwd.value
        val confirmPwd = _newPwdConfirm.value
        var newPwdConfirmText = ""
        //新密码是否输入完成
        confirmPwd?.let {
            if(it.isNotEmpty() && pwd != null && pwd.isNotEmpty() && it.length >= pwd.length){
                //新密码和新密码确认密码都输入完成才判断二次密码是否相同
                if(!TextUtils.equals(pwd, it)){
                    newPwdConfirmText = newPwdConfirmNotEqualsTip
                }
            }
        }
        _newConfirmTextTip.postValue(newPwdConfirmText)
    }

    /**
     * Requires all three fields to be non-empty and new to equal confirm. Whether the original
     * equals the new password is left to checkInputRight.
     */
    private fun changeConfirmBtnState() {
        _confirmBtnEnable.postValue(_originPwd.value?.isNotEmpty() == true
            && _newPwd.value?.isNotEmpty() == true
            && _newPwdConfirm.value?.isNotEmpty() == true
            && TextUtils.equals(_newPwd.value, _newPwdConfirm.value))
    }

    fun onReModifyClick() {
        reModifyRunnable?.run()
    }

    fun resetParam() {
        // When the config limit is on, the inputs are capped at maxLength; otherwise the cap is
        // Int.MAX_VALUE, so input is unbounded.
        val limitEnable = PwdConfig.get().isInputLimitEnabled
        if (limitEnable){
            _limitInputMaxLength.postValue(maxLength)
        }else{
            //不限制作足够大的数
            _limitInputMaxLength.postValue(Int.MAX_VALUE)
        }
        _originPwd.postValue("")
        _newPwd.postValue("")
        _newPwdConfirm.postValue("")
        _newConfirmTextTip.postValue("")
        changeConfirmBtnState()
    }

    /**
     * Empties only the three inputs; tips and the confirm-mismatch text are left as they are.
     */
    private fun clearData() {
        _originPwd.postValue("")
        _newPwd.postValue("")
        _newPwdConfirm.postValue("")
    }

    /**
     * Resets both the base message and the request tip, so an earlier result is not shown with the
     * new one.
     */
    private fun clear() {
        setMessage(null)
        _requestTipMsg.postValue(null)
    }

    /**
     * The frame and page ids from the subclass route the request. Only a StuffTextStruct reply is
     * handled; any other reply type produces no tip, no message and no state change.
     */
    open fun requestPasswordModify(originPwdStr: String, newPwdStr: String, newPwdConfirmStr: String) {
        val requestStr = getRequestStr(originPwdStr, newPwdStr, newPwdConfirmStr)
        val request = ConnectionHelper.getRequestBuilder().build().setFrameId(getFrameId()).setPageId(getPageId()).requestText(requestStr)
        request(request) {
            if (it is StuffTextStruct) {
                val succeed = judgeModifySucceed(it)
                val caption = getServerTitle(it.caption)
                val content = getServerContent(succeed, it.content)
                // Runs before either branch posts, so the success tip and the failure message
                // never both linger.
                clear()
                if (succeed) {
                    clearData()
                    _requestTipMsg.postValue(TextData.builder {
                        setId(it.getId())
                        setTitle(caption)
                        setContent(content)
                    })
                    // Called after the success tip is posted, giving subclasses a hook, which does
                    // nothing by default.
                    afterModifySucceed()
                } else {
                    setMessage(TextData.builder {
                        setTitle(caption)
                        setContent(content)
                    })
                    // 判断原登录密码错误时将原登录密码置空，并置焦到输入框
                    if (content.contains(getContext().resources.getString(R.string.hx_wt_tradepasswordmodify_tip_origin_pwd_error))) {
                        _originPwd.postValue("")
                        _originFocusChange.postValue(true)
                    }
                }
            }
        }
    }

    open fun afterModifySucceed() {

    }

    /**
     * An empty server caption falls back to a generic system-info title.
     */
    private fun getServerTitle(title: String): String {
        return if (TextUtils.isEmpty(title)) {
            getContext().getString(R.string.hx_wt_tradepasswordmodify_system_info)
        } else {
            title
        }
    }

    /**
     * Empty content is replaced by a success or failure text chosen by the succeed flag; non-empty
     * server content is always kept.
     */
    private fun getServerContent(succeed: Boolean, content: String): String {
        return content.ifEmpty {
            if (succeed) {
                getContext().getString(R.string.hx_wt_tradepasswordmodify_password_modify_success)
            } else {
                getContext().getString(R.string.hx_wt_tradepasswordmodify_not_support_modify_success)
            }
        }
    }

    /**
     * The default accepts any StuffTextStruct. Since the request callback has already checked that
     * type, every handled reply counts as success unless a subclass overrides this.
     */
    open fun judgeModifySucceed(struct: StuffBaseStruct): Boolean {
        return struct is StuffTextStruct
    }

    abstract fun getRequestStr(originPwdStr: String, newPwdStr: String, newPwdConfirmStr: String): String

    /**
     * 提交修改密码信息前检验正确性
     *
     * @param originPwdStr        原登录密码
     * @param newPwdStr           新登录密码
     * @param newPwdConfirmStr    确认新登录密码
     * @return 是否正确输入
     */
    open fun checkInputRight(originPwdStr: String, newPwdStr: String, newPwdConfirmStr: String): Boolean {
        //为空字符串校验,完成还是采用报错的,需要提供额外的控件
        var emptyTip :String? = null
        // Checks run in order and the first empty field wins; for example, empty original and new
        // fields report only originPwdEmptyTip. The new-versus-confirm match is checked last.
        if (TextUtils.isEmpty(originPwdStr)) {
            emptyTip = originPwdEmptyTip
        } else if (TextUtils.isEmpty(newPwdStr)) {
            emptyTip = newPwdEmptyTip
        } else if (TextUtils.isEmpty(newPwdConfirmStr)) {
            emptyTip = newPwdConfirmEmptyTip
        } else if (!TextUtils.equals(newPwdStr, newPwdConfirmStr)) {
            //确认密码不相等报错
            emptyTip = newPwdConfirmNotEqualsTip
        }
        // These failures go to inputErrorTipMsg, not confirmTipMsg. They return before
        // reModifyRunnable is reset, so any earlier runnable stays in place.
        if (emptyTip != null) {
            _inputErrorTipMsg.postValue(TextData.builder {
                setContent(emptyTip)
            })
            return false
        }
        reModifyRunnable = null
        //密码长度必须在最小和最大长度之间
        var tip: String? = null
        // Each check is gated by its PwdConfig flag. The original is checked for length, then
        // digits; then the new password for length, digits, sameness with the original and
        // simplicity. For example, with minLength 6 and maxLength 8, an original of "12345" stops
        // here with originPwdRangeErrorTip, and no later rule is reported.
        if (PwdConfig.get().isLengthCheckEnabled and (minLength > originPwdStr.length || maxLength < originPwdStr.length)) {
            tip = originPwdRangeErrorTip
            // For failures on the original, only the original is cleared; the new entries survive.
            reModifyRunnable = Runnable {
                _originPwd.postValue("")
                _originFocusChange.postValue(true)
            }
        } else if (PwdConfig.get().isDigitsCheckEnabled and PwdValidator.isNotBetweenZeroAndNine(originPwdStr)) {
            //密码必须为数字
            tip = originPwdNotBetweenZeroAndNineTip
            reModifyRunnable = Runnable {
                _originPwd.postValue("")
                _originFocusChange.postValue(true)
            }
        } else  if (PwdConfig.get().isLengthCheckEnabled and (minLength > newPwdStr.length || maxLength < newPwdStr.length)) {
            tip = newPwdRangeErrorTip
            // Rules on the new password clear both new and confirm, because the button stays
            // disabled until the two match again.
            reModifyRunnable = Runnable {
                _newPwd.postValue("")
                _newPwdConfirm.postValue("")
                _newFocusChange.postValue(true)
            }
        } else if (PwdConfig.get().isDigitsCheckEnabled and PwdValidator.isNotBetweenZeroAndNine(newPwdStr)) {
            //新密码必须为数字
            tip = newPwdNotBetweenZeroAndNineTip
            reModifyRunnable = Runnable {
                _newPwd.postValue("")
                _newPwdConfirm.postValue("")
                _newFocusChange.postValue(true)
            }
        } else if ( TextUtils.equals(originPwdStr, newPwdStr) and PwdConfig.get().isSameCheckEnabled) {
            //相等报错
            tip = originAndNewPwdEqualsTip
            reModifyRunnable = Runnable {
                _newPwd.postValue("")
                _newPwdConfirm.postValue("")
                _newFocusChange.postValue(true)
            }
        } else if (PwdConfig.get().isSimpleCheckEnabled and PwdValidator.isSimple(newPwdStr)) {
            //过于简单报错
            tip = newPwdSimpleTip
            reModifyRunnable = Runnable {
                _newPwd.postValue("")
                _newPwdConfirm.postValue("")
                _newFocusChange.postValue(true)
            }
        }
        // Rule failures go to confirmTipMsg, which is separate from the empty-field channel. The
        // stored runnable waits for onReModifyClick.
        if (tip != null) {
            _confirmTipMsg.postValue(TextData.builder {
                setContent(tip)
            })
            return false
        }
        return true
    }

    override fun onInit() {
        super.onInit()
        val res = getContext().resources
        var minLen: Int
        var maxLen: Int
        // If either integer resource lookup throws, both bounds fall back to the no-limit pair
        // together.
        try {
            minLen = res.getInteger(R.integer.hx_wt_tradepasswordmodify_password_minlen)
            maxLen = res.getInteger(R.integer.hx_wt_tradepasswordmodify_password_maxlen)
        } catch (ex: Exception) {
            minLen = 0
            maxLen = Int.MAX_VALUE
        }
        minLength = minLen
        maxLength = maxLen
        //判断是否相同
        originAndNewPwdEqualsTip = res.getString(R.string.hx_wt_tradepasswordmodify_notice_remind13)
        //密码必须为数字
        originPwdNotBetweenZeroAndNineTip = res.getString(R.string.hx_wt_tradepasswordmodify_notice_remind18)
        //新密码必须为数字
        newPwdNotBetweenZeroAndNineTip = res.getString(R.string.hx_wt_tradepasswordmodify_notice_remind8)
        //新密码过于简单
        newPwdSimpleTip = res.getString(R.string.hx_wt_tradepasswordmodify_notice_remind9)
        //密码长度不正确的报错提示直接设置好
        originPwdRangeErrorTip = String.format(res.getString(R.string.hx_wt_tradepasswordmodify_pwd_length_range_format), minLength.toString(), maxLength.toString())
        // The bounds are passed as strings, so both range formats take two string placeholders:
        // minimum first, then maximum.
        newPwdRangeErrorTip = String.format(res.getString(R.string.hx_wt_tradepasswordmodify_new_pwd_length_range_format), minLength.toString(), maxLength.toString())
    }
}
