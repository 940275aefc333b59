/*
 * Builds and shows the confirmation dialogs for exchange-fund orders: one confirms a subscription,
 * purchase or redemption, the other confirms cancelling an order. Both show methods choose a title
 * and pass the shared ConfirmMessageInfo to getContentView, which renders a label/value text
 * block. They then add a cancel button and a colored confirm button, and show the dialog through
 * the result of dismissOnLifecyclePause and ConnectionStatusDialogWrapper. The confirm path may
 * first write a default quantityLabel back into the caller's info object. A positive click hands
 * only the clicked view to the caller's onClick.
 */
package com.evtanix.component.wt.exchangefund.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.evtanix.component.base.dialog.dismissOnLifecyclePause
import com.evtanix.component.base.dialog.wrapper.ConnectionStatusDialogWrapper
import com.evtanix.component.wt.exchangefund.oem.R
import unnamed.ButtonConfig
import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.ThemeUtil
import unnamed.buildSpannableString

object ExchangeFundDialogHelper {

    // ── 弹窗展示 ──────────────────────────────────────────────────────

    /**
     * 交易确认弹窗（申购/赎回/认购）
     *
     * @param context     用于 resources（strings/colors/dimensions）访问
     * @param tradeType   交易类型：20601 认购，20612 申购，其余按赎回处理
     * @param info        弹窗展示信息（基金信息 + 金额区域标签）
     * @param lifecycleOwner  用于生命周期感知
     * @param onClick     确认按钮点击回调
     */
    fun showTransactionConfirmDialog(
        context: Context,
        tradeType: Int,
        info: ConfirmMessageInfo,
        lifecycleOwner: LifecycleOwner,
        onClick: (View) -> Unit,
    ) {
        // The title comes from the trade code: 20601 gives subscription, 20612 gives purchase, and
        // any other code, including an unknown one, gives redemption.
        val titleText = when (tradeType) {
            20601 ->
                context.getString(R.string.hx_wt_exchangefund_confirm_dialog_title_subscription)
            20612 ->
                context.getString(R.string.hx_wt_exchangefund_confirm_dialog_title_purchase)
            else ->
                context.getString(R.string.hx_wt_exchangefund_confirm_dialog_title_redemption)
        }

        // 如果 ConfirmMessageInfo.quantityLabel 未设置则用 tradeType 推算，便于上层不必关心标签
        if (info.quantityLabel.isNullOrEmpty()) {
            // The label is stored in info itself, so a later call with the same object keeps this
            // label even if tradeType differs. Example: tradeType 20612 with isSzReits true stores
            // "申购份额".
            info.quantityLabel = getAmountLabel(context, tradeType,info.isSzReits)
        }

        // The content view is built after the label fill above, so getContentView sees the derived
        // label. The positive button's red text matches the red values in the confirm content.
        val dialog = DialogBuilder2.createSimpleDialogBuilder()
            .titleText(titleText)
            .content(getContentView(context, info))
            .cancelable(true)
            .negativeButton(R.string.hx_wt_exchangefund_common_dialog_cancel_btn)
            .positiveButton(
                R.string.hx_wt_exchangefund_common_dialog_ok_btn,
                ButtonConfig.style.builder()
                    .textColor(
                        ThemeUtil.getColor(context, R.color.hxui_common_color_transform_red)
                    )
                    .build(),
            ) { view, clickedDialog ->
                onConfirmClick(onClick,view,clickedDialog)
            }
            .build(context)

        // The result of dismissOnLifecyclePause, not the raw dialog, is wrapped and shown, and
        // both steps use the same lifecycleOwner.
        val lifeDialog = dialog.dismissOnLifecyclePause(lifecycleOwner)
        ConnectionStatusDialogWrapper(lifeDialog, lifecycleOwner).show()
    }

    /**
     * 撤单确认弹窗
     *
     * @param context     上下文
     * @param info        弹窗展示信息（含基金信息/数量/价格等）
     * @param lifecycleOwner  生命周期所有者
     * @param onClick     撤单按钮点击回调
     */
    fun showWithdrawalConfirmDialog(
        context: Context,
        info: ConfirmMessageInfo,
        lifecycleOwner: LifecycleOwner,
        onClick: (View) -> Unit,
    ) {
        // The withdrawal dialog takes no tradeType and never fills quantityLabel, so only a label
        // already set in info, or the fallback text, can appear. Its yellow button text matches
        // the yellow values in the content.
        val dialog = DialogBuilder2.createSimpleDialogBuilder()
            .titleText(context.getString(R.string.hx_wt_exchangefund_confirm_dialog_title_withdrawal))
            .content(getContentView(context, info, isWithdrawal = true))
            .cancelable(true)
            .negativeButton(R.string.hx_wt_exchangefund_common_dialog_cancel_btn)
            .positiveButton(
                "撤单",
                ButtonConfig.style.builder()
                    .textColor(
                        ThemeUtil.getColor(context, R.color.hxui_common_color_transform_yellow)
                    )
                    .build(),
            ) { view, clickedDialog ->
                onWithdrawClick(onClick,view,clickedDialog)
            }
            .build(context)

        val lifeDialog = dialog.dismissOnLifecyclePause(lifecycleOwner)
        ConnectionStatusDialogWrapper(lifeDialog, lifecycleOwner).show()
    }

    // ── 弹窗内容构建 ───────────────────────────────────────────────────

    /**
     * 构建弹窗内文本（SpannableString），供申购/赎回/认购/撤单弹窗共用。
     */
    fun getContentView(context: Context, info: ConfirmMessageInfo, isWithdrawal: Boolean = false): TextView {
        // All colors are read before building the text. Labels take the TextView's base gray
        // color, and each value span overrides it.
        val labelColor = ThemeUtil.getColor(context, R.color.hxui_common_color_gray_a3a3a3)
        val valueColor = ThemeUtil.getColor(context, R.color.hxui_common_color_dialog_text)
        val redColor = ThemeUtil.getColor(context, R.color.hxui_common_color_transform_red)
        val yellowColor = ThemeUtil.getColor(context, R.color.hxui_common_color_transform_yellow)
        var textView = TextView(context)
        textView.setPadding(
            context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_16),
            context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_20),
            context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_16),
            context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_20)
        )
        // Line spacing uses a 1.5 multiplier and adds no extra pixels.
        textView.setLineSpacing(0.0F, 1.5f);
        textView.setTextColor(labelColor)
        // Each value span starts with two spaces and ends with a newline. The last value line ends
        // with two newlines, which leaves a blank line before the closing question.
        textView.buildSpannableString {
            addText("基金代码")
            addText("  ${info.fundCode}\n") { textColor(valueColor) }
            addText("基金名称")
            addText("  ${info.fundName}\n") { textColor(valueColor) }
            // hasBusinessName wins over hasSubscriptionPrice. If neither flag is set, only the
            // code and name lines come before the question, with no blank line between them.
            if (isWithdrawal) {
                if (info.hasBusinessName) {
                    addText("业务名称")
                    addText("  ${info.businessName}\n") {
                        textColor(yellowColor)
                    } //业务名称用黄色
                    addText("委托价格")
                    addText("  ${info.price}\n") { textColor(yellowColor) } //委托价用黄色
                    addText("委托数量")
                    addText("  ${info.quantity}\n\n") { textColor(yellowColor) }
                } else  if (info.hasSubscriptionPrice) {
                    addText("认购价格")
                    addText("  ${info.price}\n") { textColor(yellowColor) } //认购价格用黄色
                    // A null quantityLabel falls back to "委托数量". An empty string is not replaced
                    // here, so the value then appears with no label.
                    addText(info.quantityLabel ?: "委托数量")
                    //委托数量用黄色
                    addText("  ${info.quantity}\n\n") { textColor(yellowColor) }
                }
                addText("是否确认以上撤单?")
            } else {
                // Non-withdrawal orders show the price line only when hasSubscriptionPrice is set,
                // but they always show the quantity line.
                if (info.hasSubscriptionPrice) {
                    addText("认购价格") //认购价格用红色
                    addText("  ${info.price}\n") { textColor(redColor) }
                }

                addText(info.quantityLabel ?: "委托数量")
                addText("  ${info.quantity}\n\n") { textColor(redColor) } //申购/赎回/认购数量用红色
                addText("是否确认提交以上委托?")
            }
        }
        return textView;
    }

    /**
     * Forwards only the clicked view to the caller's callback; the Dialog2 argument goes no
     * further.
     */
    private fun onConfirmClick(onClick: (View) -> Unit, view: View, dialog: Dialog2){
        onClick.invoke(view)
    }

    /**
     * Same forwarding as onConfirmClick, but for the cancel-order button.
     */
    private fun onWithdrawClick(onClick: (View) -> Unit, view: View, dialog: Dialog2){
        onClick.invoke(view)
    }

    // ── 工具方法 ──────────────────────────────────────────────────────

    private fun getAmountLabel(context: Context, tradeType: Int,isSzReits:Boolean): String = when (tradeType) {
        // For 20612 and 20601, SZ REITs get a hard-coded share label and everything else gets the
        // amount string resource. Any other code gets the redemption label whatever isSzReits is.
        20612 -> {
            if(isSzReits){
                "申购份额"
            } else {
                context.getString(R.string.hx_wt_exchangefund_purchase_amount_label)
            }

        }
        20601 ->{
            if(isSzReits){
                "认购份额"
            } else {
                context.getString(R.string.hx_wt_exchangefund_subscription_amount_label)
            }

        }

        else -> context.getString(R.string.hx_wt_exchangefund_redemption_amount_label)
    }
}
