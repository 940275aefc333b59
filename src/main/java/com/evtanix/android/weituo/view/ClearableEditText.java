/*
 * Adapts HXUIClearableEditText to the calls older pages make. Most methods forward to the inner
 * edit text from getEditTextView, and the delete-button methods go to getClearButton. The margin
 * and drawable helpers cast those views and their layout params. They therefore rely on the clear
 * button being an ImageView and on both views sitting in a parent whose params carry margins.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;

import com.evtanix.lib.hxui.widget.HXUIClearableEditText;

/**
 * An input row with a delete button (the older transfer pages' name for {@link HXUIClearableEditText}):
 * its text as a String, and the delete button shown or hidden by the page; the trade stock search also sets its
 * margins, its delete image and its text watcher.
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
        // Narrows the return type to String. The text is captured at call time, so later edits do
        // not show up in a string already returned.
        return super.getText().toString();
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, as for any view.
     */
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
    public void setTextWatcher(TextWatcher watcher) {
        // Watchers are added through the base class; nothing here removes an earlier one.
        addTextChangedListener(watcher);
    }

    public void clearEditTextBackground() {
        getEditTextView().setBackground(null);
    }

    public void setClearDrawable(Drawable drawable) {
        ((ImageView) getClearButton()).setImageDrawable(drawable);
    }

    /**
     * Changes the existing params object in place rather than setting new params.
     */
    public void setClearDrawableRightMargin(int margin) {
        ((ViewGroup.MarginLayoutParams) getClearButton().getLayoutParams()).rightMargin = margin;
    }

    /**
     * Same in-place change as the clear button's margin, on the inner edit text's left side.
     */
    public void setEditTextLeftMargin(int margin) {
        ((ViewGroup.MarginLayoutParams) getEditTextView().getLayoutParams()).leftMargin = margin;
    }

    /** The row has no animated label here: nothing to show or hide. */
    public void setAnimTextViewVisible(int visibility) {
    }

    public void requestEditTextFocus() {
        getEditTextView().requestFocus();
    }

    /** Puts the cursor after the text. */
    public void setSelection() {
        // Setting the selection at length() puts the cursor after the last character; an empty
        // field gives position 0.
        getEditTextView().setSelection(getEditTextView().length());
    }
}
