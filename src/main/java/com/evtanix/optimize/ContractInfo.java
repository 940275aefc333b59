/*
 * A mutable holder of eight public string fields; the constructor sets none of them, so each stays
 * null until assigned.
 */
package com.evtanix.optimize;

/** The client's details as the contract signing's user form shows them (JhlcContractSign, the 20267 reply). */
public class ContractInfo {
    public String userName;
    public String idType;
    public String idNumber;
    public String address;
    public String postcode;
    public String phone;
    public String email;
    public String userSex;

    public ContractInfo(Object unused) {
    }
}
