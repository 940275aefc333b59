package com.evtanix.component.wt.openfund.dividend

/**
 * What the dividend page is to show (DividendPage's observers): the code f() (1 a notice, 2 a question to confirm,
 * 3 the fund picker, 4 the dividend-mode picker), the title h() and the content g() (the text or the picker's rows).
 */
class DividendDialogInfo<T>(private val code: Int, private val title: CharSequence, private val content: T) {
    fun f(): Int = code

    fun h(): CharSequence = title

    fun g(): T = content
}
