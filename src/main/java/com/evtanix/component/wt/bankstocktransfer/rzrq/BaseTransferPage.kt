/*
 * Gives margin-account transfer pages one lifecycle: subclasses fill in the four init steps and
 * refreshData, and this base calls them at creation and on each return to the foreground. It also
 * holds helpers those pages share, for keyboards, dialog queues, the transfer button and the hours
 * tip.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import unnamed.KeyboardHelper
import unnamed.RzrqConfig
import unnamed.Sink
import unnamed.SpanUtils

/**
 * A margin-account transfer page: once created it builds its views, events, observers and keyboards
 * (in that order); each time it shows it asks for its data again.
 */
abstract class BaseTransferPage<VB : ViewBinding, VM : ViewModel> : BaseMvvmPage<VB, VM>() {

    /** The page's input keyboards. */
    val softKeyboardManager: KeyboardHelper
        get() = keyboardHelper()

    abstract fun initView()

    abstract fun initEvent()

    abstract fun initObserver()

    abstract fun initKeyboard()

    abstract fun refreshData()

    override fun onCreate() {
        super.onCreate()
        // Runs once per page creation, in this fixed order; asking for data is left to
        // onForeground.
        initView()
        initEvent()
        initObserver()
        initKeyboard()
    }

    override fun onForeground() {
        super.onForeground()
        // Runs on every return to the foreground, so the page's data is asked for again each time
        // it shows.
        refreshData()
    }

    /** The page's dialog queue. */
    fun createDialogQueue(): Sink = Sink.of(this)

    fun setButtonEnabled(button: View, enabled: Boolean) {
        button.isEnabled = enabled
    }

    /** The transfer hours under the form, the hours in the value colour; hidden when the broker says so. */
    fun showTimeTip(textView: TextView) {
        val time = context.getString(R.string.hx_wt_bankstocktransfer_time)
        // The hours are put into the template, then found again with indexOf so that only that
        // part gets the colour.
        val text = String.format(context.getString(R.string.hx_wt_bankstocktransfer_time_str), time)
        val start = text.indexOf(time)
        textView.text = SpanUtils.setColorSpan(text, start, start + time.length,
            ThemeManager.getColor(context, R.color.hx_wt_bankstocktransfer_value_text_color))
        // The check comes after the text is set, so a hidden tip still holds its coloured text.
        if (RzrqConfig.getInstance().hideTimeTip) {
            textView.visibility = View.GONE
        }
    }
}
