package com.evtanix.component.wt.appropriate.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.evtanix.component.wt.appropriate.base.R

/** Text spans of the suitability prompts. */
object SpanUtil {
    /**
     * "I have read and agree to 《A》《B》": each protocol's name a link (its index and name to
     * onClick); null when there is none.
     */
    fun buildProtocolContent(context: Context, names: List<String?>?, onClick: (Int, String?) -> Unit): CharSequence? {
        if (names.isNullOrEmpty()) return null
        val text = SpannableStringBuilder(context.getString(R.string.hx_wt_appropriate_read_and_agree))
        names.forEachIndexed { i, name ->
            val start = text.length
            text.append("《").append(name ?: "").append("》")
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(i, name)
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
