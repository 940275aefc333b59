/*
 * Plain holder for one transfer-in row; the page reads it through public fields and a few getters.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * A fund the conversion page (KFSJJjjzh) can convert into: one row of the transfer-in funds of a
 * transfer-out code (2604/2029 reqctrl 2027). Column 100 (setUrl) is the transfer-out fund's shares
 * that this pair can convert, which the page shows as 转出份额 ({@link #getFundValue()}).
 */
public class ZhuanRuFund {
    public String code;
    public String zhuanChuCode;
    public String url;
    public String fundName;
    public String incomeState;
    public String purchaseState;
    public String feeTypeCode;
    public String chargeMode;
    public String minAmount;

    /**
     * The page argument is not kept.
     */
    public ZhuanRuFund(KFSJJjjzh page) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setZhuanChuCode(String zhuanChuCode) {
        this.zhuanChuCode = zhuanChuCode;
    }

    public String getZhuanChuCode() {
        return zhuanChuCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never returns null: a row with no column 100 value shows as an empty string.
     */
    public String getFundValue() {
        return url == null ? "" : url;
    }

    /**
     * Writes fundName, the one field whose setter name differs from it.
     */
    public void setName(String name) {
        this.fundName = name;
    }

    public void setIncomeState(String incomeState) {
        this.incomeState = incomeState;
    }

    public void setPurchaseState(String purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setFeeTypeCode(String feeTypeCode) {
        this.feeTypeCode = feeTypeCode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }
}
