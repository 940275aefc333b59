/*
 * Shows the account's three quota values exactly as given: LimitModel carries them as strings, and
 * setLimitValue writes sh, sz and kcb into the row's three value texts.
 */
package com.evtanix.component.wt.ipo.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseLimitBinding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout

/** The account's subscription quota of the purchase page: Shanghai, Shenzhen and STAR market, in shares. */
class LimitModel(val sh: String, val sz: String, val kcb: String)

/** The purchase page's quota row (沪市, 深市, 科创板). */
class PurchaseLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUILinearLayout(context, attrs) {

    private lateinit var limitBinding: HxWtIpoPurchaseLimitBinding

    /**
     * The row is inflated and attached only when this view's own XML inflation finishes. Calling
     * setLimitValue before that throws UninitializedPropertyAccessException, and a view built in
     * code never gets this callback.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        limitBinding = HxWtIpoPurchaseLimitBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setLimitValue(limit: LimitModel) {
        limitBinding.limitValueH.text = limit.sh
        limitBinding.limitValueS.text = limit.sz
        limitBinding.limitValueK.text = limit.kcb
    }
}
