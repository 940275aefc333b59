/*
 * Sets up the title bar's parts through id lookups on every call, so each setter works only once
 * the layout with dp_bid_title, dp_bid_right_text, dp_bid_share and dp_bid_desc has been inflated.
 * Hiding uses GONE, so a hidden share button or description frees its space.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The call auction blocks' title bar: a title with a text on its right, a share button, and a description
 * line under them that can be hidden.
 */
public class DpBidCommonTitlebar extends LinearLayout {

    public DpBidCommonTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.dp_bid_title)).setText(title);
    }

    public void setRightText(CharSequence text) {
        ((TextView) findViewById(R.id.dp_bid_right_text)).setText(text);
    }

    public void showShareBtn(boolean show) {
        findViewById(R.id.dp_bid_share).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Text and visibility are set together; the text is stored even when the line is hidden.
     */
    public void showDesc(boolean show, String desc) {
        TextView view = findViewById(R.id.dp_bid_desc);
        view.setText(desc);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a colour value, not a resource id, and applies it as given without theming.
     */
    public void setDescBg(int color) {
        findViewById(R.id.dp_bid_desc).setBackgroundColor(color);
    }

    public void setDescPadding(int left, int top, int right, int bottom) {
        findViewById(R.id.dp_bid_desc).setPadding(left, top, right, bottom);
    }

    /**
     * Recolours only the title and description text; a background set by setDescBg stays as it
     * was.
     */
    public void initTheme() {
        ((TextView) findViewById(R.id.dp_bid_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        ((TextView) findViewById(R.id.dp_bid_desc)).setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
    }
}
