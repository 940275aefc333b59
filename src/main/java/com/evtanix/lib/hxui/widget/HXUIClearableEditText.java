/*
 * Builds a horizontal row in code: a label hidden until it gets text, an edit text taking the
 * remaining width, and a fixed-size clear button. XML attributes fill the label, hint, text, input
 * type, length limit and text size. A text watcher and the inner field's focus listener both call
 * updateClearButton, so the button tracks every text, focus and enabled change. Focus changes are
 * also passed to the listener set on this row, with the row as the view.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * An input row: an optional label, the edit text, and a clear button that shows while the field
 * has focus and text, and empties the field when tapped.
 */
public class HXUIClearableEditText extends HXUILinearLayout {

    private final HXUITextView labelView;
    private final HXUIEditText editText;
    private final HXUIImageView clearButton;

    public HXUIClearableEditText(Context context) {
        this(context, null);
    }

    public HXUIClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new HXUITextView(context);
        labelView.setTextColorResource(R.attr.hxui_color_text2);
        // COMPLEX_UNIT_PX because getDimension already returns pixels; passing the value as sp
        // would scale it twice.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hxui_dp_16));
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new HXUIEditText(context);
        editText.setId(R.id.hxui_clearable_edit_text);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hxui_dp_16));
        editText.setTextColorResource(R.attr.hxui_color_text2);
        editText.setTextColorHintResource(R.attr.hxui_color_text4);
        // Width 0 with weight 1 gives the field whatever the label and the button leave.
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new HXUIImageView(context);
        clearButton.setId(R.id.hxui_clearable_clear_button);
        clearButton.setImageResource(R.drawable.hxui_edit_clear);
        clearButton.setContentDescription("clear");
        // The button is 24dp square with 4dp padding on every side, leaving the icon 16dp.
        int size = getResources().getDimensionPixelSize(R.dimen.hxui_dp_24);
        int padding = getResources().getDimensionPixelSize(R.dimen.hxui_dp_4);
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> clear());
        addView(clearButton, new LayoutParams(size, size));

        // Read after the children exist, since the setters below write into them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUIClearableEditText, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.HXUIClearableEditText_hxui_label_text)) {
                // Goes through setLabelText so that a non-empty label also becomes visible.
                setLabelText(a.getText(R.styleable.HXUIClearableEditText_hxui_label_text));
            }
            if (a.hasValue(R.styleable.HXUIClearableEditText_android_hint)) {
                editText.setHint(a.getText(R.styleable.HXUIClearableEditText_android_hint));
            }
            if (a.hasValue(R.styleable.HXUIClearableEditText_android_text)) {
                // Setting text here triggers no button update: the watcher is added further down,
                // and the field has no focus yet.
                editText.setText(a.getText(R.styleable.HXUIClearableEditText_android_text));
            }
            if (a.hasValue(R.styleable.HXUIClearableEditText_android_inputType)) {
                editText.setInputType(a.getInt(R.styleable.HXUIClearableEditText_android_inputType, 0));
            }
            if (a.hasValue(R.styleable.HXUIClearableEditText_android_maxLength)) {
                // Replaces every filter on the field with this one length limit.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        a.getInt(R.styleable.HXUIClearableEditText_android_maxLength, Integer.MAX_VALUE))});
            }
            if (a.hasValue(R.styleable.HXUIClearableEditText_android_textSize)) {
                // Overrides the 16dp default; the current size serves only as the fallback.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.HXUIClearableEditText_android_textSize, editText.getTextSize()));
            }
        } finally {
            // Recycled in finally so the array goes back even if a setter throws.
            a.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Takes the inner field's focus listener slot; outside listeners are kept in
        // focusChangeListener and told with this row as the view.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearButton();
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(this, hasFocus);
            }
        });
    }

    /**
     * Set only through the override below. The row's own focus changes never reach it, only those
     * of the inner field.
     */
    private OnFocusChangeListener focusChangeListener;

    private void updateClearButton() {
        // All three must hold; for example, a disabled field with text and focus hides the button.
        boolean show = editText.isEnabled() && editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        clearButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Empties the field. */
    public void clear() {
        // The watcher then sees empty text and hides the button.
        editText.setText("");
    }

    public EditText getEditTextView() {
        return editText;
    }

    public View getClearButton() {
        return clearButton;
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        if (text != null) {
            // Puts the caret after the last character; skipped for null.
            editText.setSelection(editText.length());
        }
    }

    public CharSequence getHint() {
        return editText.getHint();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setLabelText(CharSequence label) {
        labelView.setText(label);
        // Empty or null text hides the label, and GONE means it takes no space.
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    /** Hears the focus of the edit text (reported with this view). */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Does not call super, so the listener is never attached to the row itself.
        focusChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        // Re-evaluated here because disabling changes neither text nor focus, so neither the
        // watcher nor the focus listener would run.
        updateClearButton();
    }
}
