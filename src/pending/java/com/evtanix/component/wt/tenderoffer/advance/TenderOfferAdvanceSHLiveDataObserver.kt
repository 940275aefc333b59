/*
 * Reacts to each new TextData by calling showConfirmDialog with sh and that data. The block it
 * passes builds a CTRL request numbered 2028 and hands it to the presenter's confirmBuy.
 */
package com.evtanix.component.wt.tenderoffer.advance

import androidx.lifecycle.Observer
import com.evtanix.component.base.connection.RequestParam
import unnamed.ConnectionHelper
import unnamed.TextData
import unnamed.showConfirmDialog

class TenderOfferAdvanceSHLiveDataObserver<T> : Observer<TextData> {

    /**
     * Holder passed to the dialog; its presenter gets the request.
     */
    private val sh: TenderOfferAdvanceSH
    public constructor(sh: TenderOfferAdvanceSH) {
        this.sh = sh;
    }


    override fun onChanged(eo: TextData) {
        showConfirmDialog(sh, eo) {
            val request = ConnectionHelper.getInstance()
                .createRequest(RequestParam.ReqType.CTRL, 2028)
                .build();
            sh.getPresenter().confirmBuy(request);
        }
    }
}
