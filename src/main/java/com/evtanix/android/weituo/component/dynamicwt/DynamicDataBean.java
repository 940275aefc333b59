/*
 * Holds one dynamic-menu row's fields for data binding: a title, two spannable texts, an icon url
 * and a drawable resource id. It extends BaseObservable so that a binding can observe it, and
 * exposes the fields through getters only.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import android.text.SpannableStringBuilder;

import androidx.databinding.BaseObservable;

/**
 * An entry of the broker's dynamic trade menu as its row (ItemListviewForDynamicWtFirstpageGzBinding)
 * shows it: the title, a notice beside it, a comment, and its icon from a url or else a drawable.
 */
public class DynamicDataBean extends BaseObservable {
    private String title;
    private SpannableStringBuilder noticeText;
    private SpannableStringBuilder menuComment;
    private String iconUrl;
    private int imageRes;

    public String getTitle() {
        return title;
    }

    public SpannableStringBuilder getNoticeText() {
        return noticeText;
    }

    public SpannableStringBuilder getMenuComment() {
        return menuComment;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getImageRes() {
        return imageRes;
    }
}
