/*
 * Ties one field to one keyboard's visibility changes. The listener reacts only to events for that
 * exact field, compared by identity. It then moves the scroller by the vertical distance between
 * the target view and the scroller's own top, both read in window coordinates.
 */
package com.evtanix.input.util

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import unnamed.IHXKeyboard

/**
 * Keeps a field above its keyboard: while the keyboard shows, the content (scroller) scrolls so that
 * the field, or topView when given, is at its top; when it hides, the content scrolls back.
 */
object KeyboardAutoScroller {
    fun attach(editText: TextView, keyboard: IHXKeyboard, scroller: View, topView: View?, lifecycleOwner: LifecycleOwner) {
        keyboard.addOnKeyboardChangedListener(IHXKeyboard.VisibilityListener { _, editorView, isShowing ->
            if (editorView !== editText) {
                return@VisibilityListener
            }
            if (isShowing) {
                val target = IntArray(2).also { (topView ?: editText).getLocationInWindow(it) }[1]
                val top = IntArray(2).also { scroller.getLocationInWindow(it) }[1]
                // For example, a target at y 900 and a scroller top at y 200 scroll by 700; a
                // target above the top gives a negative amount and scrolls up.
                scroller.scrollBy(0, target - top)
            } else {
                // Returns to the very top, not to the offset held before the keyboard showed.
                scroller.scrollTo(0, 0)
            }
        })
    }
}
