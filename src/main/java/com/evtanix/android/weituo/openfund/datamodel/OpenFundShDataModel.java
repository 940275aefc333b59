/*
 * Observable form model filled from a control reply. updateFromStruct fills the shared detail info
 * first, then derives the amount, title and combined summary text. clearAll wipes them again, and
 * isValidInput gates submission. The amount, summary and rate setters notify data binding so bound
 * views refresh; unit and date text are stored without notification.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import unnamed.StringUtils2;

public class OpenFundShDataModel extends OpenFundBaseDataModel {

    private String summaryText;
    private String amountText;
    private String unitText;
    private String dateText;
    private String rateText;


    /**
     * Builds the detail info up front, because updateFromStruct and clearAll call getDetailInfo
     * without a null check.
     */
    public OpenFundShDataModel(String[] detailIds, int[] fundFlags, int[] textIds, int[] valueIds) {
        setDetailInfo(new OpenFundDetailInfo(detailIds, fundFlags, textIds, valueIds));
    }

    @Override
    public void updateFromStruct(StuffCtrlStruct struct) {
        getDetailInfo().fillFromStruct(struct);

        setAmountText(trimOrEmpty(struct.getCtrlContent(36679)));
        setTitle(trimOrEmpty(struct.getCtrlContent(36686)));

        // Title is set on the line above, so the summary joins the base summary and the new title
        // with eight spaces; summary A and title B give A, eight spaces, then B.
        setSummaryText(getSummary() + "        " + getTitle());
    }

    /**
     * Each notifying setter fires on its way to null, so bound views clear before the detail info
     * is reset.
     */
    public void clearAll() {
        setSummary(null);
        setTitle(null);
        setSummaryText(null);
        setUnitText(null);
        setRateText(null);
        setAmountText(null);
        setDateText(null);
        getDetailInfo().resetAll();
    }

    /**
     * Only price is checked as a number: it must pass isNumber and not equal zero, so 0.00 always
     * fails; amount and volume only need to be non-empty.
     */
    public boolean isValidInput(String amount, String price, String volume) {

        boolean hasValue = !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(price)
                && !TextUtils.isEmpty(volume);

        if (!hasValue) {
            return false;
        }

        return StringUtils2.isNumber(price) && Float.valueOf(price) != 0;
    }


    @Bindable
    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
        notifyPropertyChanged(3);
    }

    public String getUnitText() {
        return unitText;
    }

    /**
     * Unlike amountText, no change is notified here, so bound views are not told of updates from
     * this setter alone.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @Bindable
    public String getSummaryText() {
        return summaryText;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
        notifyPropertyChanged(9);
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    @Bindable
    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
        notifyPropertyChanged(71);
    }
}
