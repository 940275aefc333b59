/*
 * Holds one contract row as plain strings with a getter and setter each, plus a static
 * getContractNo. The page fills a row from its contract query and reads it back for display and
 * confirmation.
 */
package com.evtanix.optimize;

/**
 * One loan contract on the add-pledge page (MicroLoanAddPledgeNew), as its contract query lists it.
 */
public class PledgeContract {
    /**
     * All values stay the strings the reply gives; rates, ratios, days and amounts are not parsed
     * here, so any arithmetic must parse them first.
     */
    private String productCode;
    private String market;
    private String accountCode;
    private String contractName;
    private String contractId;
    private String interestRate;
    private String guaranteeRatio;
    private String warningRatio;
    private String repayDate;
    private String loanDays;
    private String loanAmount;

    /**
     * Both arguments are ignored; every field starts null and only the setters fill it.
     */
    public PledgeContract(Object page, Object unused) {
    }

    /** The contract number the confirmation shows. */
    public static String getContractNo(PledgeContract contract) {
        // Returns the same field as getContractId; a null contract throws NullPointerException.
        return contract.contractId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getGuaranteeRatio() {
        return guaranteeRatio;
    }

    public void setGuaranteeRatio(String guaranteeRatio) {
        this.guaranteeRatio = guaranteeRatio;
    }

    public String getWarningRatio() {
        return warningRatio;
    }

    public void setWarningRatio(String warningRatio) {
        this.warningRatio = warningRatio;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(String loanDays) {
        this.loanDays = loanDays;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }
}
