/*
 * Builds a two-part row in code: a key text sized to its content, and a right-aligned value text
 * that fills the rest of the width and shrinks to fit. Both start at 14dp, in different theme
 * colours. XML attributes can give the initial key and value text, and the getters and setters
 * pass straight through to the two views.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * A row "key ... value": the key on the left, the value right-aligned.
 */
public class HXUIKeyValueView extends HXUILinearLayout {

    private final HXUITextView keyView;
    private final HXUITextView valueView;

    public HXUIKeyValueView(Context context) {
        this(context, null);
    }

    public HXUIKeyValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float textSize = getResources().getDimension(R.dimen.hxui_dp_14);
        keyView = new HXUITextView(context);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        keyView.setTextColorResource(R.attr.hxui_color_text3);
        addView(keyView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Built as the font-fit view but kept in a HXUITextView field, so only plain text-view
        // methods are called on it.
        valueView = new HXUIFontFitTextView(context);
        // On the fit view this also sets the upper bound, so 14dp is the largest the value gets.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueView.setTextColorResource(R.attr.hxui_color_text2);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the value all the space the key leaves, and that width is
        // what the fitting shrinks to.
        addView(valueView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUIKeyValueView, defStyleAttr, 0);
        try {
            // A missing attribute yields null, which TextView shows as empty text.
            keyView.setText(a.getText(R.styleable.HXUIKeyValueView_hxui_key_text));
            valueView.setText(a.getText(R.styleable.HXUIKeyValueView_hxui_value_text));
        } finally {
            a.recycle();
        }
    }

    public CharSequence getKeyText() {
        return keyView.getText();
    }

    public void setKeyText(CharSequence text) {
        keyView.setText(text);
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }

    /** The value's colour from a colour resource (follows the theme). */
    public void setValueTextColorResource(int colorResId) {
        valueView.setTextColorResource(colorResId);
    }
}
