/*
 * Builds the clickable protocol-name text for suitability prompts, giving each bracketed name its
 * own click span.
 */
package com.evtanix.component.wt.appropriate.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/** Text spans of the suitability prompts. */
object SpanUtil {
    /**
     * The protocols agreed to, 《A》《B》 after the agreement box: each name a link (its index and
     * name to onClick); null when there is none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildProtocolContent(context: Context, names: List<String?>?, onClick: (Int, String?) -> Unit): CharSequence? {
        if (names.isNullOrEmpty()) return null
        val text = SpannableStringBuilder()
        names.forEachIndexed { i, name ->
            val start = text.length
            text.append("《").append(name ?: "").append("》")
            // EXCLUSIVE_EXCLUSIVE keeps later appended text, such as the next name, out of this
            // span. The handler receives the list index, for example 1 for 《B》.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(i, name)
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
