/*
 * Clears the paint's underline flag at draw time, so text under this span draws without the
 * underline that UnderlineSpan would add.
 */
package com.evtanix.component.wt.exchangefund.util

import android.text.TextPaint
import android.text.style.UnderlineSpan

/** A span that keeps its text from being underlined. */
class NoUnderLineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
