/*
 * Backs a fund trade entry form through data binding and keeps every field as display text. The
 * setters of the bindable fields call notifyPropertyChanged so the bound views refresh, while the
 * other setters only store the value. The two raw dates are kept as given and are also turned into
 * slash-separated display texts by formatDate. clearAll empties the form between entries, and
 * isValidInput checks a code and two companion values.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import unnamed.ResourceUtils;
import unnamed.StringUtils2;

public class OpenFundDTDataModel extends BaseObservable {
    private String startDateText;
    private String endDateText;
    private String dayText;
    private String statusText;
    private String quantityText;
    private String balanceText;
    private String productCode;
    private String productName;
    private String minAmount;
    private String step;
    private String bankText;
    private String holdingText;
    private String maxAmount;
    private String unitText;
    private String priceLimit;
    /**
     * The start date as received; startDateText holds its formatted copy.
     */
    private String rawStartDate;
    private String rawEndDate;
    private String remarkText;
    private String quoteText;
    private String tradeFlag;
    private String feeRate;
    private String secondaryCode;
    private String tertiaryCode;

    /**
     * Private, so the display date is set only through setRawStartDate and stays in step with the
     * raw value.
     */
    private void setStartDateText(String date) {
        this.startDateText = date;
        notifyPropertyChanged(16);
    }

    private void setEndDateText(String date) {
        this.endDateText = date;
        notifyPropertyChanged(17);
    }

    // Converts an 8-digit date (yyyyMMdd) to yyyy/MM/dd; other lengths pass through
    private String formatDate(String date) {
        // Null and empty input both give an empty string, which is how clearAll blanks the display
        // dates.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Ten characters is taken as already formatted and returned unchanged.
        if (date.length() == 10) {
            return date;
        }
        if (date.length() != 8) {
            return date;
        }

        // Any eight characters are split at offsets 0–4, 4–6 and 6–8 without checking that they
        // are digits, so 12345678 becomes 1234/56/78.
        String part1 = ResourceUtils.substring(date, 0, 4);
        String part2 = ResourceUtils.substring(date, 4, 6);
        String part3 = ResourceUtils.substring(date, 6, 8);
        return part1 + "/" + part2 + "/" + part3;
    }

    /**
     * The plain setters store the value without notifying, so views bound to these values are not
     * refreshed by them.
     */
    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public void setTertiaryCode(String code) {
        this.tertiaryCode = code;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public String getTertiaryCode() {
        return tertiaryCode;
    }

    @Bindable
    public String getStartDateText() {
        return startDateText;
    }

    @Bindable
    public String getEndDateText() {
        return endDateText;
    }

    @Bindable
    public String getDayText() {
        return dayText;
    }

    public String getRawEndDate() {
        return rawEndDate;
    }

    @Bindable
    public String getStatusText() {
        return statusText;
    }

    public String getTradeFlag() {
        return tradeFlag;
    }

    @Bindable
    public String getQuantityText() {
        return quantityText;
    }

    @Bindable
    public String getBalanceText() {
        return balanceText;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    @Bindable
    public String getMinAmount() {
        return minAmount;
    }

    @Bindable
    public String getStep() {
        return step;
    }

    @Bindable
    public String getBankText() {
        return bankText;
    }

    @Bindable
    public String getHoldingText() {
        return holdingText;
    }

    @Bindable
    public String getMaxAmount() {
        return maxAmount;
    }

    @Bindable
    public String getUnitText() {
        return unitText;
    }

    @Bindable
    public String getPriceLimit() {
        return priceLimit;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public String getRawStartDate() {
        return rawStartDate;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
        notifyPropertyChanged(19);
    }

    /**
     * Stores the raw value and pushes its formatted form to the bound end date text in one step.
     */
    public void setRawEndDate(String date) {
        this.rawEndDate = date;
        setEndDateText(formatDate(date));
    }

    public void setStatusText(String status) {
        this.statusText = status;
        notifyPropertyChanged(23);
    }

    public void setTradeFlag(String flag) {
        this.tradeFlag = flag;
    }

    public void setQuantityText(String quantity) {
        this.quantityText = quantity;
        notifyPropertyChanged(30);
    }

    public void setBalanceText(String balance) {
        this.balanceText = balance;
        notifyPropertyChanged(31);
    }

    public void setQuoteText(String text) {
        this.quoteText = text;
    }

    public void setProductCode(String code) {
        this.productCode = code;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public void setMinAmount(String amount) {
        this.minAmount = amount;
        notifyPropertyChanged(38);
    }

    public void setStep(String step) {
        this.step = step;
        notifyPropertyChanged(39);
    }

    public void setBankText(String bank) {
        this.bankText = bank;
        notifyPropertyChanged(45);
    }

    public void setHoldingText(String holding) {
        this.holdingText = holding;
        notifyPropertyChanged(59);
    }

    public void setMaxAmount(String amount) {
        this.maxAmount = amount;
        notifyPropertyChanged(60);
    }

    public void setUnitText(String unit) {
        this.unitText = unit;
        notifyPropertyChanged(63);
    }

    public void setPriceLimit(String limit) {
        this.priceLimit = limit;
        notifyPropertyChanged(68);
    }

    public void setRemarkText(String remark) {
        this.remarkText = remark;
    }

    /**
     * Like setRawEndDate, this stores the raw start date and also updates the formatted text that
     * the view binds to.
     */
    public void setRawStartDate(String date) {
        this.rawStartDate = date;
        setStartDateText(formatDate(date));
    }

    public void setSecondaryCode(String code) {
        this.secondaryCode = code;
    }

    /**
     * Blanks the form for a new entry. clearStatus decides whether the status text is cleared, and
     * isBuy decides whether the start date is cleared too, so a call with (false, false) keeps
     * both. The end date is always cleared, and through setRawEndDate its display text is emptied
     * as well. The fee rate goes back to 0 rather than to empty, and quoteText is left untouched.
     */
    public void clearAll(boolean clearStatus, boolean isBuy) {
        if (clearStatus) {
            setStatusText("");
        }
        setBalanceText("");
        setHoldingText("");

        if (isBuy) {
            setRawStartDate("");
        }

        setRawEndDate("");
        setPriceLimit("");
        setFeeRate("0");
        setMinAmount("");
        setMaxAmount("");
        setStep("");
        setUnitText("");
        setDayText("");
        setQuantityText("");
        setTradeFlag("");
        setBankText("");
        setRemarkText("");
        setProductCode("");
        setProductName("");
        setSecondaryCode("");
        setTertiaryCode("");
    }

    /**
     * True only when code is exactly six characters, tertiaryCodeFilled is not empty, and
     * secondaryCode is numeric and not zero once parsed as a float. The float parse runs only
     * after the numeric check passes, because && stops at the first false term. A secondaryCode
     * that parses to zero, such as 0, is rejected.
     */
    public boolean isValidInput(String code, String secondaryCode, String tertiaryCodeFilled) {
        return !TextUtils.isEmpty(code)
                && code.length() == 6
                && !TextUtils.isEmpty(tertiaryCodeFilled)
                && StringUtils2.isNumeric(secondaryCode)
                && Float.valueOf(secondaryCode).floatValue() != 0.0f;
    }
}
