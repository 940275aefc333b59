/*
 * Runs a page for changing a trade password with three fields: old password, new password and
 * confirmation of the new password. Text typed in each field goes to the view model through text
 * watchers. The page observes the view model's values and writes them back into the fields, only
 * when they differ. The view model also drives length limits, focus, the confirm button state, an
 * inline tip and tip dialogs. A modify request can start from the confirm button, the keyboard's
 * confirm key on the last field, or the confirmation dialog's continue action, and all three go
 * through requestModify.
 */
package com.evtanix.component.wt.tradepasswordmodify

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.tradepasswordmodify.databinding.PageWtTradepasswordmodifyPageBinding
import unnamed.AllSupportKeyboard
import unnamed.ButtonConfig
import unnamed.ClickKeyBinder
import unnamed.DialogBuilder2
import unnamed.DialogClickListener
import unnamed.DialogConfig2.DialogBuildListener
import unnamed.KeyBinderChain
import unnamed.PlainKeyBinderChain
import unnamed.TextKeyBinder2
import unnamed.setDebouncedClick

/**
 * 密码修改基础页面
 */
open class AbsPasswordModifyPage<VM : AbsPasswordModifyViewModel> : BaseMvvmPage<PageWtTradepasswordmodifyPageBinding, VM>(){

    /**
     * Subscribes to three dialog streams and ignores null emissions. inputErrorTipMsg shows a
     * one-button dialog with the "get it" label and dark text. requestTipMsg shows one with the
     * default OK label and colour.
     */
    private fun observeTipMessages(){
        viewModel.apply {
            inputErrorTipMsg.observe(this) { eo ->
                eo?.let {
                    showOneBtnTipDialog(
                            content = it.content,
                            btnText = context.resources.getString(R.string.hx_wt_tradepasswordmodify_get_it),
                            btnColor = ThemeManager.getColor(context, R.color.hx_base_text_dark_color)
                    )
                }
            }
            
            requestTipMsg.observe(this){ eo ->
                eo?.let {
                    showOneBtnTipDialog(
                            content = it.content
                    )
                }
            }
            
            // Shows a two-action dialog. "继续修改" (continue) calls requestModify(false), which skips
            // checkInputRight and sends the request as it stands. "重新修改" (modify again) hands
            // control back to the view model through onReModifyClick.
            confirmTipMsg.observe(this){ eo ->
                eo?.let { data ->
                    keyboardHelper().hideCurrentKeyboard()
                    DialogBuilder2.builder()
                            .setMessageText("提示")
                            .setContentText(data.content)
                            .setLinkTextWithCallbacks(
                                    "继续修改",
                                    btnConfig = ButtonConfig.Builder().setTextColor(
                                            ThemeManager.getColor(context,
                                                    R.color.hx_base_text_dark_color)
                                    ).build(),
                                    callback = DialogClickListener { _, _ ->
                                        requestModify(
                                                isNeedCheck = false
                                        )
                                    }
                            )
                            .setNegativeButtonWithCallbackText(
                                "重新修改",
                                btnConfig = ButtonConfig.Builder().setTextColor(
                                    ThemeManager.getColor(context, R.color.hxui_common_color_red)
                                ).build(),
                                callback = DialogClickListener { _, _ ->
                                    viewModel.onReModifyClick()
                                })
                            .create(context)
                            .show()
                }
            }
        }
    }

    /**
     * Sets up the view once from onInitView, before any observer is attached, so the watchers are
     * in place when the first values arrive.
     */
    private fun initView(){
        viewBinding.apply {
            //第一个密码框，设置键盘完成键及其文字
            cetOriginPwd.editTextView.imeOptions  = EditorInfo.IME_ACTION_DONE
            // The old-password field gets a DONE action with the OK label, while movement between
            // fields is handled by the custom keyboard bound in bindKeyboardChains.
            cetOriginPwd.editTextView.setImeActionLabel(context.resources.getString(R.string.hxui_label_ok), EditorInfo.IME_ACTION_DONE
            )

            // Hides the keyboard first so it is out of the way of any tip dialog, then requests
            // with validation enabled.
            btnConfirm.setDebouncedClick {
                keyboardHelper().hideCurrentKeyboard()
                requestModify(true)
            }

            // Each watcher forwards the whole field text to the view model after every edit,
            // keeping the view model's copy in step with the field.
            cetOriginPwd.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    //旧密码输入栏变化时 回调
                    viewModel.onOriginPwdTextChange(pwd = editable.toString())
                }
            })

            cetNewPwd.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    //新密码输入栏变化时 回调
                    viewModel.onNewPwdTextChange(pwd = editable.toString())
                }
            })

            cetNewPwdConfirm.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    //确认新密码输入栏变化时 回调
                    viewModel.onNewConfirmPwdTextChange(pwd = editable.toString())
                }
            })
        }
    }

    /**
     * Reads the current text of all three fields at call time. With isNeedCheck true, a false
     * result from checkInputRight stops here and nothing is sent. With false, the view model's
     * request runs directly. Example: the confirm button passes true, while the dialog's continue
     * action passes false after the user accepts the warning.
     */
    private fun requestModify(isNeedCheck: Boolean){
        viewBinding.apply {
            val oldPwd = cetOriginPwd.text.toString()
            val newPwd = cetNewPwd.text.toString()
            val confirmPwd = cetNewPwdConfirm.text.toString()
            if (isNeedCheck) {
                val checkFlag = viewModel.checkInputRight(oldPwd, newPwd, confirmPwd)
                if (!checkFlag) return
            }
            viewModel.requestPasswordModify(oldPwd, newPwd, confirmPwd)

        }
    }

    /**
     * Every parameter is optional. A null or empty btnText falls back to the OK label, and a null
     * btnColor falls back to the dark text colour. The keyboard is hidden before the dialog is
     * built.
     */
    private fun showOneBtnTipDialog(
            content: String? = null,
            positiveClickListener: DialogClickListener? = null,
            dialogBuildListener: DialogBuildListener? = null,
            btnText: String? = null,
            btnColor: Int? = null
    ) {
        val titleStr = "提示"
        val btnStr = btnText.takeIf {
            !it.isNullOrEmpty()
        } ?: context.resources.getString(R.string.hxui_label_ok)
        val buttonTextColor = btnColor ?: ThemeManager.getColor(context, R.color.hx_base_text_dark_color)

        //提示框弹出之前，关闭键盘
        keyboardHelper().hideCurrentKeyboard()
        val builder2 = DialogBuilder2.builder()
                .setMessageText(titleStr)
                .setContentText(content)

        // Attaches the build listener only when one is given.
        dialogBuildListener?.let(builder2::setBuildListener)

        // With a click listener the button is added as a negative button carrying that callback.
        // Without one, a plain action button with no callback is used.
        if (positiveClickListener != null) {
            builder2.setNegativeButtonWithCallbackText(
                    btnStr,
                    btnConfig =
                    ButtonConfig.Builder().setTextColor(buttonTextColor).build(),
                    callback = positiveClickListener
            )
        } else {
            builder2.setActionText(btnStr,
                    btnConfig =
                    ButtonConfig.Builder().setTextColor(buttonTextColor).build()
            )
        }

        builder2.create(context)
                .show()

    }
    
    /**
     * Writes view-model values back into the fields. The equality check skips setText when the
     * field already holds the value, so text that came from a field's own watcher is not written
     * back into it.
     */
    private fun observeInputValues(){
        viewModel.apply {
            originPwd.observe(this) {
                if (!TextUtils.equals(
                        it,
                        viewBinding.cetOriginPwd.text
                )) {
                    viewBinding.cetOriginPwd.setText(it)
                }
            
                // An empty old password, for example after resetParam or a re-modify, moves focus
                // back to the first field.
                if (TextUtils.isEmpty(it)) {
                    viewBinding.cetOriginPwd.requestFocus()
                }
            }

            newPwd.observe(this) {
                if (!TextUtils.equals(
                        it,
                        viewBinding.cetNewPwd.text
                )) {
                    viewBinding.cetNewPwd.setText(it)
                }
            }
        
            newPwdConfirm.observe(this) {
                if (!TextUtils.equals(
                        it,
                        viewBinding.cetNewPwdConfirm.text
                )) {
                    viewBinding.cetNewPwdConfirm.setText(it)
                }
            }
        }
    }

    /**
     * Registers the input and dialog observers first, then the observers for length, button, focus
     * and tip state.
     */
    private fun observeViewStates(){
        //观察双向绑定的密码输入内容
        observeInputValues()
        
        //观察Tip信息及其行为
        observeTipMessages()
        
        viewModel.apply {
            //限制密码最大长度
            limitInputMaxLength.observe(this) { len ->
                val inputFilters = arrayOf(InputFilter.LengthFilter(len))
                viewBinding.cetOriginPwd.editTextView.filters = inputFilters
                viewBinding.cetNewPwd.editTextView.filters = inputFilters
                viewBinding.cetNewPwdConfirm.editTextView.filters = inputFilters
            }

            //确认按钮 enable状态变化
            confirmBtnEnable.observe(this) { flag ->
                viewBinding.btnConfirm.isEnabled = flag
            }
            
            //旧密码输入栏focus 状态变化
            originFocusChange.observe(this) { focus ->
                if (focus) {
                    // Only a true value moves focus. A false emission leaves focus where it is.
                    // The same holds for the two focus observers below.
                    viewBinding.cetOriginPwd.editTextView.requestFocus()
                }
            }

            //新密码输入栏focus状态变化
            newFocusChange.observe(this) { focus ->
                if (focus) {
                    viewBinding.cetNewPwd.editTextView.requestFocus()
                }
            }

            //确认新密码输入栏focus状态变化
            newConfirmFocusChange.observe(this) { focus ->
                if (focus) {
                    viewBinding.cetNewPwdConfirm.editTextView.requestFocus()
                }
            }

            //确认新密码Tip文本变化
            newConfirmTextTip.observe(this) { tip ->
                if (tip.isNullOrEmpty()) {
                    viewBinding.tvNewPwdConfirmTip.setTextColor(
                            ThemeManager.getColor(context,
                                    R.color.hx_base_text_dark_color)
                    )
                    viewBinding.tvNewPwdConfirmTip.visibility = View.GONE
                } else {
                    viewBinding.tvNewPwdConfirmTip.setTextColor(
                            ThemeManager.getColor(context, R.color.hxui_common_color_red)
                    )
                    viewBinding.tvNewPwdConfirmTip.visibility = View.VISIBLE
                }

                viewBinding.tvNewPwdConfirmTip.text = tip
            }
        }
    }

    /**
     * Binds the custom keyboard to each field. On the first two fields the confirm key shows the
     * "next" label and moves focus to the following field. The last field uses a plain chain with
     * no label binder, and its confirm key runs a validated modify request, like the confirm
     * button.
     */
    private fun bindKeyboardChains(){
        val keyInfoStr = context.resources.getString(R.string.hxui_label_next)
        keyboardHelper().bindKeyboard(
                this,
                viewBinding.cetOriginPwd.editTextView,
                AllSupportKeyboard::class.java,
                viewBinding.root
        ).setConfirmKeyBinder(
                KeyBinderChain()
                        .bind(
                                ClickKeyBinder(View.OnClickListener { v ->
                                    viewBinding.cetNewPwd.editTextView.requestFocus()
                                })
                                        .bind(TextKeyBinder2(keyInfoStr))
                        )
        )

        keyboardHelper().bindKeyboard(
                this,
                viewBinding.cetNewPwd.editTextView,
                AllSupportKeyboard::class.java,
                viewBinding.root
        ).setConfirmKeyBinder(
                KeyBinderChain()
                        .bind(
                                ClickKeyBinder(View.OnClickListener { v ->
                                    viewBinding.cetNewPwdConfirm.editTextView.requestFocus()
                                })
                                        .bind(TextKeyBinder2(keyInfoStr))
                        )
        )

        keyboardHelper().bindKeyboard(
                this,
                viewBinding.cetNewPwdConfirm.editTextView,
                AllSupportKeyboard::class.java,
                viewBinding.root
        ).setConfirmKeyBinder(
                PlainKeyBinderChain()
                        .bind(
                                ClickKeyBinder(View.OnClickListener { v ->
                                    //点确认时进行检查
                                    requestModify(true)
                                })
                        )
        )
    }

    /**
     * Binds the keyboard on every resume, so the bindings are set up again each time the page
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        bindKeyboardChains()
    }

    /**
     * Clears focus from all three fields when the page pauses.
     */
    override fun onPause() {
        super.onPause()

        viewBinding.apply {
            cetOriginPwd.editTextView.clearFocus()
            cetNewPwd.editTextView.clearFocus()
            cetNewPwdConfirm.editTextView.clearFocus()
        }
    }

    /**
     * The order matters here: the view and watchers come first, then the observers, and resetParam
     * comes last, so the values it produces reach observers that are already registered.
     */
    override fun onInitView() {
        super.onInitView()

        initView()

        observeViewStates()

        // Resets the view model's parameters so the page starts from its initial state, such as an
        // empty old password, which moves focus to the first field.
        viewModel.resetParam()
    }

}
