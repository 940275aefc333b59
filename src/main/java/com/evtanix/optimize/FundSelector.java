/*
 * Applies a pick from the conversion page's lists by writing the chosen fund or fee into the
 * page's fields and views. A transfer-in pick also reloads the fee methods and resets the fee
 * choice to the first one. Every index must lie within the matching page list.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * The conversion page's fund selector: a transfer-out fund (its code into the code box, whose
 * watcher asks for the transfer-in funds), a transfer-in fund (its fee methods) or a fee method.
 */
public class FundSelector {
    private final KFSJJjjzh page;

    public FundSelector(KFSJJjjzh page) {
        this.page = page;
    }

    public void selectZhuanChu(int index) {
        ZhuanChuFund fund = page.zhuanChuFunds.get(index);
        page.selectedZhuanChuIndex = index;
        page.selectedZhuanChuFund = fund;
        page.zhuanChuFundNameTv.setText(ZhuanChuFund.nameOf(fund));
        page.availableValueTv.setText(fund.fundValue);
        // The code box is written only when its text differs, because setText fires its watcher,
        // which would ask for the transfer-in funds again.
        if (!fund.code.equals(page.zhuanChuCodeEt.getText().toString())) {
            page.zhuanChuCodeEt.setText(fund.code);
        }
    }

    public void selectZhuanRu(int index) {
        ZhuanRuFund fund = page.zhuanRuFunds.get(index);
        page.selectedZhuanRuIndex = index;
        page.selectedZhuanRuFund = fund;
        page.zhuanRuFundNameTv.setText(fund.fundName);
        // Fee names are parsed from the fund's charge mode before the first one is shown. With no
        // fee names, the button shows empty text while the index is still 0.
        page.parseFeeMethods(fund.chargeMode);
        page.selectedFeeIndex = 0;
        page.shouFeiFangshiBtn.setText(page.feeMethodNames != null && page.feeMethodNames.length > 0
                ? page.feeMethodNames[0] : "");
        // Same guard as for the transfer-out code: an unchanged code is not written back, so the
        // watcher does not fire.
        if (!fund.code.equals(page.zhuanRuCodeEt.getText().toString())) {
            page.zhuanRuCodeEt.setText(fund.code);
        }
    }

    public void selectFee(int index) {
        page.selectedFeeIndex = index;
        page.shouFeiFangshiBtn.setText(page.feeMethodNames[index]);
    }
}
