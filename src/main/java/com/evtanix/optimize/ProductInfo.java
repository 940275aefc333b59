/*
 * A plain holder filled by the contract signing page; the constructor sets nothing, so every field
 * stays null until the page assigns it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * One product of the collective wealth contract signing (JhlcContractSign) as its list reply gives it: 2606 the
 * product's code (sent back as 36801), 2607 its short name (the drop-down's entry), 3903 its name, 3904 its risk
 * grade, 3905 its manager, 2631 the account it is signed for, 2634 an opinion; and the addresses of its three
 * pages where the broker hands them out itself (jhlc_contract_sign_url_get_type).
 */
public class ProductInfo {
    public String branchCode;
    public String issuer;
    public String productCode;
    public String productName;
    public String riskGrade;
    public String serialNo;
    public String opinion;
    public String riskDisclosureUrl;
    public String planManualUrl;
    public String contractUrl;

    public ProductInfo(JhlcContractSign page) {
    }

    /** The text the code box shows for the product: its code. */
    public String getCodeText() {
        // Returns branchCode, so ProductCodeWatcher matches typed text against that field.
        return branchCode;
    }

    /**
     * The three address getters return null unless the page has set them.
     */
    public String getRiskDisclosureUrl() {
        return riskDisclosureUrl;
    }

    public String getPlanManualUrl() {
        return planManualUrl;
    }

    public String getContractUrl() {
        return contractUrl;
    }
}
