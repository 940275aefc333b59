/*
 * An immutable holder read only through its three accessors, so a posted value cannot be
 * reassigned after observers receive it.
 */
package com.evtanix.component.wt.openfund.dividend

/**
 * What the dividend page is to show (DividendPage's observers): the code() (1 a notice, 2 a question to confirm,
 * 3 the fund picker, 4 the dividend-mode picker), the title() and the content() (the text or the picker's rows).
 */
class DividendDialogInfo<T>(private val code: Int, private val title: CharSequence, private val content: T) {
    fun code(): Int = code

    fun title(): CharSequence = title

    fun content(): T = content
}
