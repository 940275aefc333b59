/*
 * Holds one contract's fields as plain strings, exactly as given, with no parsing or checks. The
 * first eight fields are public and can be read or written directly; the rest are reached only
 * through their setters and getters. Some accessors share a field: getAgreementNo and
 * getContractId both return contractNo, and getLoanDate and setLoanDate work on startDate.
 */
package com.evtanix.android.weituo.component.microloan;

/**
 * One loan contract of the extension page (WeituoMicroloanYqsq), as its contract query lists it:
 * the contract number, the related contract, the amounts, the pledged security, the loan and
 * repay dates, the product, the fund use and the repurchase status.
 */
public class ContractInfo {
    public String contractNo;
    public String loanAmount;
    public String dueAmount;
    public String pledgeSecurity;
    public String startDate;
    public String repayDate;
    public String fundUsage;
    public String productName;
    private String relatedContract;
    private String productCode;
    private String securityCode;
    private String repayAmount;
    private String repurchaseFlag;

    /**
     * The constructor keeps neither of its arguments, so every field starts null until it is set.
     */
    public ContractInfo(WeituoMicroloanYqsq page, Object unused) {
    }

    public String getAgreementNo() {
        return contractNo;
    }

    /** The contract an extension is applied to. */
    public String getContractId() {
        return contractNo;
    }

    public void setRelatedContract(String relatedContract) {
        this.relatedContract = relatedContract;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getLoanDate() {
        return startDate;
    }

    /**
     * This writes the same public startDate field that getLoanDate reads, so a direct assignment
     * and this setter change the same value.
     */
    public void setLoanDate(String loanDate) {
        this.startDate = loanDate;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * fundUsage and productName are public, so these setters are just a method form of direct
     * assignment.
     */
    public void setFundUsage(String fundUsage) {
        this.fundUsage = fundUsage;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    /** The repurchase status (购回标志) that tells whether the contract may be extended. */
    public String getStatus() {
        // This returns null until setRepurchaseFlag is called, so a caller that compares it must
        // handle null.
        return repurchaseFlag;
    }

    public void setRepurchaseFlag(String repurchaseFlag) {
        this.repurchaseFlag = repurchaseFlag;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
