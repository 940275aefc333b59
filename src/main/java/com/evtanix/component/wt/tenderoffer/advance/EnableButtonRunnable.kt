/*
 * Runnable that makes the given button clickable again when run.
 */
package com.evtanix.component.wt.tenderoffer.advance

import android.widget.Button

class EnableButtonRunnable(private val button: Button) : Runnable {
    override fun run() {
        button.isClickable = true
    }
}
