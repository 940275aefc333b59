/*
 * A public-field holder with three getters; every field starts null until the page fills it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/**
 * A product of the bank wealth contract signing (YhlcContractSign) as the product list gives it:
 * code, name, the contract's address (2631) and the risk disclosure's (2623), and the other
 * addresses (3899 the product description, 3903-3905 the agreement and its annexes).
 */
public class ProductItem {
    public String productCode;
    public String productName;
    public String contractUrl;
    public String riskUrl;
    public String extra3899;
    public String extra3903;
    public String extra3904;
    public String extra3905;

    public ProductItem(YhlcContractSign page) {
    }

    public String getRiskUrl() {
        return riskUrl;
    }

    /**
     * getDescribeUrl and getAgreementUrl return extra3899 and extra3903; extra3904 and extra3905
     * have no getter and are read as fields.
     */
    public String getDescribeUrl() {
        return extra3899;
    }

    public String getAgreementUrl() {
        return extra3903;
    }
}
