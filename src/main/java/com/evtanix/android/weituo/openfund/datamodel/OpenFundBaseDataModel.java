/*
 * Holds the state shared by the open-fund form pages for data binding: a title, a summary, a
 * detail-info block and a visibility flag. The setters of the bindable fields raise a change
 * notification so bound views refresh. setVisible does not raise one. updateFromStruct reads only
 * the visibility control from a StuffCtrlStruct. Subclasses extend it to fill the remaining
 * fields, using trimOrEmpty to tidy the text of each control.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

public class OpenFundBaseDataModel extends BaseObservable {

    public static final int CTRL_ID_36833 = 36833;
    public static final int CTRL_ID_36797 = 36797;
    public static final int CTRL_ID_36747 = 36747;

    public static final int CTRL_ID_36686_PRIMARY = 36686;
    public static final int CTRL_ID_36679_PRIMARY = 36679;
    public static final int CTRL_ID_36684 = 36684;
    public static final int CTRL_ID_36676 = 36676;

    public static final int CTRL_ID_36681 = 36681;
    public static final int CTRL_ID_36680 = 36680;
    public static final int CTRL_ID_36679_ALT = 36679;
    public static final int CTRL_ID_36686_ALT = 36686;
    public static final int CTRL_ID_4014 = 4014;

    private String title;
    private String summary;
    private OpenFundDetailInfo detailInfo;
    private boolean visible = true;

    @Bindable
    public String getSummary() {
        return summary;
    }


    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public OpenFundDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * Returns an empty string for null, for empty text and for the literal text null once trimmed,
     * so " null " gives "". Any other input comes back trimmed, so " abc " gives "abc".
     */
    public String trimOrEmpty(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text.trim())) {
            return "";
        }
        return text.trim();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Leaves visible unchanged when control CTRL_ID_4014 has no content. Otherwise the page is
     * shown only when the trimmed value is 1, so " 1 " gives true and "0" gives false.
     */
    public void updateFromStruct(StuffCtrlStruct stuffCtrlStruct) {
        String content = stuffCtrlStruct.getCtrlContent(CTRL_ID_4014);
        if (!TextUtils.isEmpty(content)) {
            visible = TextUtils.equals(content.trim(), "1");
        }
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyPropertyChanged(23);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(31);
    }

    public void setDetailInfo(OpenFundDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        notifyPropertyChanged(51);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
