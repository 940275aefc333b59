/*
 * Holds the account-opening form as mutable strings and picker positions, plus four fixed option
 * lists. Each list is a Pair of parallel arrays, first the codes sent and second the labels shown,
 * so a picker position indexes both. Strings start empty and positions start at 0, so an untouched
 * form picks the first option of every list. Nothing here checks values or ranges;
 * OpenAccountViewModel reads the code arrays with getOrNull, so a position out of range sends an
 * empty string. One instance, kept in the view model's companion, is shared by every caller of
 * instance().
 */
package com.evtanix.component.wt.openfund.openaccount;

import kotlin.Pair;

/**
 * The account-opening form (OpenAccountPage's 登记 dialogs, OpenAccountViewModel.instance()): an organization's legal
 * person, agent, agent's mobile, certificate number and type; a person's name, capital account, certificate, fund
 * account, e-mail, address, post code and phones, with the picks of certificate type, statement delivery, sex and
 * open flag (each list: codes, labels).
 */
public class OpenAccountInfo {
    /**
     * Codes and labels line up by position, so index 1 pairs code "1" with 护照; a new option must
     * be added to both arrays at the same place.
     */
    private final Pair<String[], String[]> zjTypes = new Pair<>(new String[]{"0", "1", "2"}, new String[]{"身份证", "护照", "军官证"});
    private final Pair<String[], String[]> billSortTypes = new Pair<>(new String[]{"0", "1", "2"}, new String[]{"不寄送", "邮寄", "电子邮件"});
    private final Pair<String[], String[]> sexTypes = new Pair<>(new String[]{"0", "1"}, new String[]{"男", "女"});
    /**
     * The view model sends first[openFlagIndex] as the open flag, so a fresh form at index 0 sends
     * "0".
     */
    private final Pair<String[], String[]> openFlagTypes = new Pair<>(new String[]{"0", "1"}, new String[]{"开立新基金账户", "使用已有基金账户"});
    /**
     * The view model reads khFrxm through jbrzjlx when its userClass is 1, and the person fields
     * below otherwise.
     */
    private String khFrxm = "";
    private String khJbrxm = "";
    private String khJbrsj = "";
    private String khJbrzjhm = "";
    /**
     * Unlike the person's certificate type, jbrzjlx is sent as the code it holds; it is not looked
     * up in zjTypes.
     */
    private String jbrzjlx = "";
    private String formName = "";
    private String zjAccount = "";
    private String certNumber = "";
    /**
     * jjAccount is sent for both classes of account.
     */
    private String jjAccount = "";
    private String email = "";
    private String address = "";
    private String postCode = "";
    private String mobile = "";
    private String telephone = "";
    private String workPhone = "";
    private String homePhone = "";
    /**
     * Defaults to 0, the first entry of zjTypes; nothing bounds it here.
     */
    private int certIndex;
    private int billSortIndex;
    private int sexIndex;
    private int openFlagIndex;

    public String getKhFrxm() {
        return khFrxm;
    }

    public void setKhFrxm(String khFrxm) {
        this.khFrxm = khFrxm;
    }

    public String getKhJbrxm() {
        return khJbrxm;
    }

    public void setKhJbrxm(String khJbrxm) {
        this.khJbrxm = khJbrxm;
    }

    public String getKhJbrsj() {
        return khJbrsj;
    }

    public void setKhJbrsj(String khJbrsj) {
        this.khJbrsj = khJbrsj;
    }

    public String getKhJbrzjhm() {
        return khJbrzjhm;
    }

    public void setKhJbrzjhm(String khJbrzjhm) {
        this.khJbrzjhm = khJbrzjhm;
    }

    public String getJbrzjlx() {
        return jbrzjlx;
    }

    public void setJbrzjlx(String jbrzjlx) {
        this.jbrzjlx = jbrzjlx;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getZjAccount() {
        return zjAccount;
    }

    public void setZjAccount(String zjAccount) {
        this.zjAccount = zjAccount;
    }

    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public String getJjAccount() {
        return jjAccount;
    }

    public void setJjAccount(String jjAccount) {
        this.jjAccount = jjAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    /**
     * The getter of certIndex is named getSelectedIndex, so Kotlin sees a read-only selectedIndex,
     * and writes go through setCertIndex().
     */
    public int getSelectedIndex() {
        return certIndex;
    }

    public void setCertIndex(int certIndex) {
        this.certIndex = certIndex;
    }

    public int getBillSortIndex() {
        return billSortIndex;
    }

    /**
     * The setter is named setBillIndex, not setBillSortIndex, so Kotlin sees billSortIndex as
     * read-only, and writes go through setBillIndex().
     */
    public void setBillIndex(int billSortIndex) {
        this.billSortIndex = billSortIndex;
    }

    public int getSexIndex() {
        return sexIndex;
    }

    public void setSexIndex(int sexIndex) {
        this.sexIndex = sexIndex;
    }

    public int getOpenFlagIndex() {
        return openFlagIndex;
    }

    public void setOpenFlagIndex(int openFlagIndex) {
        this.openFlagIndex = openFlagIndex;
    }

    /**
     * The same Pair and arrays are returned on every call, so writing into an array changes the
     * options for every reader of the shared form.
     */
    public Pair<String[], String[]> getZjTypes() {
        return zjTypes;
    }

    public Pair<String[], String[]> getBillSortTypes() {
        return billSortTypes;
    }

    public Pair<String[], String[]> getSexTypes() {
        return sexTypes;
    }

    public Pair<String[], String[]> getOpenFlagTypes() {
        return openFlagTypes;
    }
}
