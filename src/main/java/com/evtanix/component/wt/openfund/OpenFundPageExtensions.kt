/*
 * Gives CompatPage three helpers built on the page itself or its context: a dialog Sink, layout
 * inflation and a toast from a string resource.
 */
package com.evtanix.component.wt.openfund

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.ui.CompatPage
import unnamed.Sink
import unnamed.ToastUtil

/** The page's dialog queue (OpenAccountPage's 登记 dialogs show through it). */
fun CompatPage.dialogSink(): Sink = Sink.of(this)

/** Inflates a layout with the page's context. */
fun CompatPage.inflateView(layoutRes: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    LayoutInflater.from(getContext()).inflate(layoutRes, parent, attachToParent)

/** A short message (a string resource) as a toast. */
fun CompatPage.showMessage(textRes: Int) {
    // The resource is resolved before the toast is made, so an unknown id throws
    // Resources.NotFoundException here.
    ToastUtil.makeText(getContext(), getContext().getString(textRes), 2000).show()
}
