/*
 * Extension functions on DialogBuilder that render a list of TransactionItem entries as a
 * two-column RecyclerView inside a custom dialog view, with an optional checkbox tip and
 * per-button text colours. The public variants differ only in their default colour callbacks and
 * all delegate to the private customView. customView maps the items to adapter rows, inflates the
 * layout, wires the checkbox, and installs a ButtonBinder. The binder stores the positive button
 * in an AtomicReference so that the checkbox listener, attached after it, can enable or disable
 * that button. The button count that bindView checks is written by resolveButtonIndex, so the
 * single-button grey rule only applies if the dialog calls resolveButtonIndex before bindView.
 */
package com.evtanix.android.dialogmanager.custom

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.evtanix.android.dialogmanager.custom.databinding.HxStyleSimpleDialogTransactionBinding
import com.evtanix.android.dialogmanager.custom.ui.CheckBoxInterceptView
import java.util.concurrent.atomic.AtomicReference
import unnamed.CheckTip
import unnamed.Dialog2
import unnamed.DialogBuilder
import unnamed.ThemeHelper
import unnamed.ThemeUtil
import unnamed.TransactionItem

/**
 * Sentinel returned by buttonsColorRes to leave a button's colour untouched. bindView skips
 * setTextColor both for this value and for null.
 */
const val INVALID_COLOR_RES = -1

/**
 * The Boolean result is handed unchanged to the checkbox's setInterceptor.
 */
typealias InterceptCheckClick = (compoundButton: CompoundButton) -> Boolean

typealias OnCheckedChangeListener = (compoundButton: CompoundButton, isChecked: Boolean) -> Unit

/**
 * Receives the checkbox view and its checked state as read at click time, not when the dialog was
 * built.
 */
typealias OnCheckedPositiveButtonClickListener = (v: View, dialog: Dialog2, witch: Int, compoundButton: CompoundButton, isChecked: Boolean) -> Unit

@Suppress("SameParameterValue", "FunctionName")
fun DialogBuilder.customCheckTipView(
    context: Context,
    content: CharSequence,
    checkTip: CheckTip? = null
): DialogBuilder {
    // Wraps the single content string in one Text item, so the dialog body holds just that centred
    // line plus the optional checkbox.
    return ArrayList<TransactionItem>().also {
        it.add(TransactionItem.Text(content))
    }.let {
        customView(
            context = context,
            data = it,
            checkTip = checkTip,
            buttonsColorRes = { which ->
                if (which == DialogBuilder.ButtonBinder.BUTTON_POSITIVE) {
                    // Only the positive button gets the red selector; every other button keeps its
                    // default colour through INVALID_COLOR_RES.
                    R.color.hx_style_dialog_button_text_color_selector_red
                } else INVALID_COLOR_RES
            }
        )
    }
}

@Suppress("SameParameterValue", "FunctionName")
fun DialogBuilder.customTransactionBuyView(
    context: Context,
    data: List<TransactionItem>,
    itemValueColorRes: (TransactionItem.KeyValue) -> Int? = {
        if (isPriceOrQuantity(it)) {
            // Rows whose key names a price or quantity show their value in red; all other values
            // use the standard dialog text colour.
            R.color.hxui_common_color_transform_red
        } else R.color.hxui_common_color_dialog_text
    },
    checkTip: CheckTip? = null,
    buttonsColorRes: (Int) -> Int? = { which ->
        if (which == DialogBuilder.ButtonBinder.BUTTON_POSITIVE) {
            R.color.hx_style_dialog_button_text_color_selector_red
        } else INVALID_COLOR_RES
    }
): DialogBuilder {
    return customView(
        context = context,
        data = data,
        itemValueColorRes = itemValueColorRes,
        checkTip = checkTip,
        buttonsColorRes = buttonsColorRes
    )
}

@Suppress("FunctionName")
fun DialogBuilder.customTransactionSaleView(
    context: Context,
    data: List<TransactionItem>,
    itemValueColorRes: (TransactionItem.KeyValue) -> Int? = {
        if (isPriceOrQuantity(it)) {
            // Same as the buy variant, but price and quantity values and the positive button are
            // blue.
            R.color.hxui_common_color_transform_blue
        } else R.color.hxui_common_color_dialog_text
    },
    checkTip: CheckTip? = null,
    buttonsColorRes: (Int) -> Int? = { which ->
        if (which == DialogBuilder.ButtonBinder.BUTTON_POSITIVE) {
            R.color.hx_style_dialog_button_text_color_selector_blue
        } else INVALID_COLOR_RES
    }
): DialogBuilder {
    return customView(
        context = context,
        data = data,
        itemValueColorRes = itemValueColorRes,
        checkTip = checkTip,
        buttonsColorRes = buttonsColorRes
    )
}

@Suppress("FunctionName")
fun DialogBuilder.customTransactionView(
    context: Context,
    data: List<TransactionItem>,
    itemValueColorRes: (TransactionItem.KeyValue) -> Int? = {
        if (isPriceOrQuantity(it)) {
            R.color.hxui_common_color_transform_red
        } else R.color.hxui_common_color_dialog_text
    },
    checkTip: CheckTip? = null,
    buttonsColorRes: (Int) -> Int? = { which ->
        if (which == DialogBuilder.ButtonBinder.BUTTON_POSITIVE) {
            R.color.hx_style_dialog_button_text_color_selector_red
        } else INVALID_COLOR_RES
    }
): DialogBuilder {
    return customView(
        context = context,
        data = data,
        itemValueColorRes = itemValueColorRes,
        checkTip = checkTip,
        buttonsColorRes = buttonsColorRes
    )
}

@Suppress("FunctionName")
fun DialogBuilder.customTransactionWithdrawalView(
    context: Context,
    data: List<TransactionItem>,
    itemValueColorRes: (TransactionItem.KeyValue) -> Int? = {
        if (isPriceOrQuantity(it)) {
            // Withdrawal styling is yellow, and unlike the other variants it also colours the
            // neutral button.
            R.color.hxui_common_color_transform_yellow
        } else R.color.hxui_common_color_dialog_text
    },
    checkTip: CheckTip? = null,
    buttonsColorRes: (Int) -> Int? = { which ->
        if (which == DialogBuilder.ButtonBinder.BUTTON_POSITIVE || which == DialogBuilder.ButtonBinder.BUTTON_NEUTRAL) {
            R.color.hx_style_dialog_button_text_color_selector_yellow
        } else INVALID_COLOR_RES
    }
): DialogBuilder {
    return customView(
        context = context,
        data = data,
        itemValueColorRes = itemValueColorRes,
        checkTip = checkTip,
        buttonsColorRes = buttonsColorRes
    )
}

/**
 * Builds the adapter data and custom view and configures the buttons, then returns the same
 * builder for chaining. None of the public wrappers passes itemKeyColorRes, so key colours always
 * come from its default.
 */
private fun DialogBuilder.customView(
    context: Context,
    data: List<TransactionItem>,
    itemKeyColorRes: (TransactionItem.KeyValue) -> Int? = {
        R.color.hxui_common_color_text3
    },
    itemValueColorRes: (TransactionItem.KeyValue) -> Int? = {
        if (isPriceOrQuantity(it)) {
            R.color.hxui_common_color_transform_red
        } else R.color.hxui_common_color_dialog_text
    },
    checkTip: CheckTip? = null,
    buttonsColorRes: (Int) -> Int? = { INVALID_COLOR_RES }
): DialogBuilder {
    // 处理数据并提供给列表适配器使用
    val finalData = ArrayList<BaseCustomDialogAdapter.Item>()
    // Resolved once from the theme and applied to every row, so all rows share one text size.
    val valueTextSize = ThemeHelper.Default.resolveAttrSize(
        context = context,
        attrResId = R.attr.hx_style_dialog_content_text_size
    )
    data.forEachIndexed { index, item ->
        when (item) {
            is TransactionItem.Text -> {
                finalData.add(
                    BaseCustomDialogAdapter.Item(
                        key = item.text,
                        textSize = valueTextSize,
                        center = true,
                        keyColorId = R.color.hxui_common_color_text3
                    )
                )
            }
            is TransactionItem.Header -> {
                val header = BaseCustomDialogAdapter.Item(
                    key = item.text,
                    textSize = valueTextSize,
                    center = true,
                    keyColorId = R.color.hxui_common_color_gray_a3a3a3
                )
                // getOrNull(-1) returns null, so a Header at index 0 never gets a spacer. For data
                // [KeyValue, Header], index 1 sees a KeyValue before it and the output becomes
                // [row, blank, header].
                val previous = data.getOrNull(index - 1) as? TransactionItem.KeyValue
                if (previous != null) { // 上一条是 KeyValue 时先插入一个空条目
                    // The spacer has an empty key and no value, so it only adds vertical space
                    // between groups.
                    finalData.add(BaseCustomDialogAdapter.Item(key = "", center = true))
                }
                finalData.add(header)
            }
            is TransactionItem.KeyValue -> {
                // A null from either colour callback falls back to the default colour, so callers
                // can return null to opt out for a single row.
                finalData.add(
                    BaseCustomDialogAdapter.Item(
                        key = item.key,
                        value = item.value,
                        keyColorId = itemKeyColorRes(item) ?: R.color.hxui_common_color_text3,
                        valueColorId = itemValueColorRes(item) ?: R.color.hxui_common_color_dialog_text,
                        textSize = valueTextSize,
                        center = true
                    )
                )
            }
        }
    }

    // 构建自定义视图
    val viewBinding = HxStyleSimpleDialogTransactionBinding.inflate(LayoutInflater.from(context))
    val adapter = BaseCustomDialogAdapter(finalData)
    viewBinding.rvContent.adapter = adapter
    // Two spans per row. The lookup below decides which adapter items take up the full width.
    val layoutManager = GridLayoutManager(context, 2)
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Items of view type 2 span both columns and every other item takes one column. If the
            // adapter's type numbering changes, this check must change with it.
            return if (adapter.getItemViewType(position) == 2) {
                2
            } else 1
        }
    }
    viewBinding.rvContent.layoutManager = layoutManager
    val padding = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_16)
    // The cast assumes rvContent sits in a LinearLayout and would throw otherwise. The bottom
    // margin is applied only when there is no checkTip.
    if (checkTip != null) {
        (viewBinding.rvContent.layoutParams as LinearLayout.LayoutParams).setMargins(0, padding, 0, 0)
    } else {
        (viewBinding.rvContent.layoutParams as LinearLayout.LayoutParams).setMargins(0, padding, 0, padding)
    }
    viewBinding.cbContent.visibility = if (checkTip == null) {
        View.GONE
    } else View.VISIBLE
    checkTip?.let { checkBoxTip ->
        viewBinding.cbContent.isChecked = checkBoxTip.isChecked
        viewBinding.cbContent.text = checkBoxTip.text
        // An interceptor is attached only when the tip supplies one, so without one the checkbox
        // toggles normally.
        checkBoxTip.interceptor?.let { interceptor ->
            viewBinding.cbContent.setInterceptor { interceptor.invoke(it) }
        }
        // Required for clickable spans in the tip text to respond to taps.
        viewBinding.cbContent.movementMethod = LinkMovementMethod.getInstance()
    }
    setCustomView(viewBinding.root)

    // Empty until bindView runs for the positive button, which is why the checkbox listener reads
    // it with a null check.
    val buttonRef = AtomicReference<View>()

    setButtonType(object : DialogBuilder.ButtonBinder {

        // Written by resolveButtonIndex and read in bindView. It stays 0 if bindView runs first.
        var showingButtonCount = 0

        override fun bindView(view: View, dialog: Dialog2, buttonType: Int) {
            val button = view.findViewById<View>(R.id.tv_button)
            if (button is TextView) {
                if (buttonType == DialogBuilder.ButtonBinder.BUTTON_POSITIVE) {
                    buttonRef.set(button)
                    if (checkTip?.isLinked == true) {
                        // When the tip is linked, the positive button starts enabled only if the
                        // checkbox is already checked.
                        button.isEnabled = viewBinding.cbContent.isChecked
                    }
                    // A click listener is set only when the tip supplies one, which replaces any
                    // listener the dialog had already set on this view.
                    checkTip?.buttonClickListener?.let { listener ->
                        button.setOnClickListener {
                            listener(
                                it,
                                dialog,
                                buttonType,
                                viewBinding.cbContent,
                                viewBinding.cbContent.isChecked
                            )
                        }
                    }
                }
                // Example: one button and no checkTip gives grey text, and buttonsColorRes is
                // ignored. With two buttons, or with any tip, the callback decides the colour.
                if (showingButtonCount == 1 && checkTip == null) { // 只有一个按钮且不显示勾选提示时使用灰色文字
                    button.setTextColor(ThemeUtil.getColor(context, R.color.hxui_common_color_gray_a3a3a3))
                } else {
                    // A colour state list is preferred so enabled and pressed states show. If
                    // getColorStateList returns null, the plain resolved colour is used instead.
                    buttonsColorRes(buttonType)?.takeIf { it != INVALID_COLOR_RES }?.let { resId ->
                        ThemeUtil.getColorStateList(context, resId)?.run {
                            button.setTextColor(this)
                        } ?: run {
                            button.setTextColor(ThemeUtil.getResolvedColor(context, resId))
                        }
                    }
                }
            }
        }

        override fun resolveButtonIndex(buttonIndices: IntArray?): Int {
            showingButtonCount = buttonIndices?.size ?: 0
            // With three indices it returns 1, the middle button. With two, one, or null it
            // returns 0, and a null array also sets the count to 0.
            return if ((buttonIndices?.size ?: 0) >= 3) { // 3对按钮默认选中中间按钮，其他用默认值
                1
            } else 0
        }
    })
    // When linked, toggling the checkbox sets the stored positive button's enabled state first and
    // then forwards the event to the tip's own listener.
    if (checkTip?.isLinked == true) {
        viewBinding.cbContent.setOnCheckedChangeListener { buttonView, isChecked ->
            buttonRef.get()?.let {
                it.isEnabled = isChecked
            }
            checkTip.checkedChangeListener?.invoke(buttonView, isChecked)
        }
    } else {
        // When not linked, a checked-change listener is attached only if the tip provides one, so
        // the button state is never touched.
        checkTip?.let {
            checkTip.checkedChangeListener?.let { listener ->
                viewBinding.cbContent.setOnCheckedChangeListener { buttonView, isChecked ->
                    listener.invoke(buttonView, isChecked)
                }
            }
        }
    }
    return this
}

private fun isPriceOrQuantity(item: TransactionItem.KeyValue): Boolean {
    // Substring match on the key, so any label that contains either literal anywhere counts,
    // including longer composite labels.
    return item.key.contains("价格") || item.key.contains("数量")
}
