/*
 * Keeps one optional callback, replaced by each setCallback and cleared by passing null. A ratio
 * of 0.5 asks for half of the most that may be traded.
 */
package unnamed

import android.widget.TextView

/**
 * The keyboard of an order's quantity: its share keys (all, half, a third, a quarter) ask the
 * callback for the quantity of that share of the most that may be traded. The keyboard's own view
 * is not in this part: the field's input is the system input method.
 */
class VolumeStepper(field: TextView) : AllSupportKeyboard(field) {

    /** Works out the quantity of a share (0..1) of the most that may be traded. */
    interface Callback {
        fun calculateVolume(ratio: Float): Long
    }

    /**
     * Null until setCallback is called.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
