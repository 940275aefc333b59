/*
 * A horizontal row built in code: an optional fixed-size market icon, the stock name, and the
 * stock code in a smaller text style. The constructor creates and adds the three children in that
 * order, separated by the same gap resource. The setters write straight into those child views.
 * clearValue returns all three to the empty state the constructor leaves them in.
 */
package com.evtanix.lib.hxui.widget.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * A stock's market icon, name and code in one row.
 */
public class HXUIStockNameView extends HXUILinearLayout {

    private final HXUIImageView iconView;
    private final HXUITextView nameView;
    private final HXUITextView codeView;

    public HXUIStockNameView(Context context) {
        this(context, null);
    }

    public HXUIStockNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIStockNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both sizes come from dimension resources in pixels; the icon is a square iconSize on
        // each side.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.hxui_dp_16);
        int gap = getResources().getDimensionPixelSize(R.dimen.hxui_dp_4);
        iconView = new HXUIImageView(context);
        // Hidden until setStockIconRes receives a non-zero id; while GONE, the icon and its end
        // margin take no space in the row.
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(gap);
        addView(iconView, iconParams);
        nameView = new HXUITextView(context);
        nameView.setSingleLine(true);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing the value
        // as sp would scale it a second time.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hxui_dp_16));
        // Given as a colour attribute, which setTextColorResource accepts, so the colour follows
        // the theme.
        nameView.setTextColorResource(R.attr.hxui_color_text2);
        addView(nameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        codeView = new HXUITextView(context);
        codeView.setSingleLine(true);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hxui_dp_14));
        codeView.setTextColorResource(R.attr.hxui_color_text3);
        LayoutParams codeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        codeParams.setMarginStart(gap);
        addView(codeView, codeParams);
    }

    public void setStockName(CharSequence name) {
        nameView.setText(name);
    }

    public CharSequence getStockName() {
        return nameView.getText();
    }

    public void setStockCode(CharSequence code) {
        codeView.setText(code);
    }

    public String getStockCode() {
        CharSequence code = codeView.getText();
        // Unlike getStockName, an empty code comes back as null rather than as an empty string.
        return TextUtils.isEmpty(code) ? null : code.toString();
    }

    /** The market icon; 0 hides it. */
    public void setStockIconRes(int iconResId) {
        // 0 is never a valid resource id, so it serves as the signal to hide the icon.
        if (iconResId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(iconResId);
            iconView.setVisibility(VISIBLE);
        }
    }

    /** Empties name and code and hides the icon. */
    public void clearValue() {
        nameView.setText("");
        codeView.setText("");
        setStockIconRes(0);
    }
}
