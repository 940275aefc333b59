/*
 * A plain holder of five contract terms as strings, filled in by whoever holds it; the constructor
 * sets nothing, so every field starts null.
 */
package com.evtanix.optimize;

/** The terms of the contract chosen on the add-pledge page (MicroLoanAddPledgeNew). */
public class AgreementInfo {
    public String guaranteeRatio;
    public String loanDays;
    public String interestRate;
    public String loanAmount;
    public String warningRatio;

    public AgreementInfo(Object page) {
    }
}
