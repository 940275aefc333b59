/*
 * Plain holder for one holdings row; every field is public and stays null until its setter or a
 * direct write fills it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * A fund the conversion page (KFSJJjjzh) can convert out of: one row of the fund holdings (2604/2027).
 * The setters keep the page's names; 2125 (setFundValue) is the shares that can be used.
 */
public class ZhuanChuFund {
    /**
     * Matched against the six-character text typed into the transfer-out box.
     */
    public String code;
    public String name;
    public String state;
    public String availableAmount;
    public String marketValue;
    public String jeFlag;
    public String fundValue;
    public String fundCode;
    public String minAmount;
    public String chargeMode;

    /**
     * The page argument is not kept.
     */
    public ZhuanChuFund(KFSJJjjzh page) {
    }

    /**
     * Static accessor for name; it returns null if name was never set.
     */
    public static String nameOf(ZhuanChuFund fund) {
        return fund.name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setJeFlag(String jeFlag) {
        this.jeFlag = jeFlag;
    }

    public void setFundValue(String fundValue) {
        this.fundValue = fundValue;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }
}
