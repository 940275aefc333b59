/*
 * Keeps the batch order page's downLimit field in step with the lower-limit input. After every
 * edit, the whole text is parsed again by UpLimitTextWatcher.limitOf and written to the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/** The batch order page's 单笔下限/递减数量 input: its number is the page's lower limit (as {@link UpLimitTextWatcher}). */
public class DownLimitTextWatcher implements TextWatcher {
    private final BatchOrderTransaction page;

    /**
     * The second argument is not kept.
     */
    public DownLimitTextWatcher(BatchOrderTransaction page, Object unused) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Written on every change, so the field always matches the current text, whatever limitOf
        // returns for an empty input.
        page.downLimit = UpLimitTextWatcher.limitOf(s);
    }
}
