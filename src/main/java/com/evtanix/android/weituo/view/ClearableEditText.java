package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtanix.lib.hxui.widget.HXUIClearableEditText;

/**
 * An input row with a delete button (the older transfer pages' name for {@link HXUIClearableEditText}):
 * its text as a String, and the delete button shown or hidden by the page.
 */
public class ClearableEditText extends HXUIClearableEditText {

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return getEditTextView();
    }

    @Override
    public String getText() {
        return super.getText().toString();
    }

    public void setDeleteViewVisible(int visibility) {
        getClearButton().setVisibility(visibility);
    }

    public void setTextColor(int color) {
        getEditTextView().setTextColor(color);
    }

    public void setHintTextColor(int color) {
        getEditTextView().setHintTextColor(color);
    }

    public void setImeOptions(int imeOptions) {
        getEditTextView().setImeOptions(imeOptions);
    }

    public void setImeActionLabel(CharSequence label, int actionId) {
        getEditTextView().setImeActionLabel(label, actionId);
    }
}
