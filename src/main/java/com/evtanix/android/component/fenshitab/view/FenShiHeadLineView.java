/*
 * Builds its four text views in code and shows "--" in the three value views until data arrives.
 * Setting data fills all three from the model and gives them one colour. Clearing puts the
 * placeholders back and drops the model, so the share and change getters return null again.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.HeadLineData;

/**
 * The stock page's head line: the price, large, then the change and the change in percent, all in the
 * price's colour; a mark "▼" tells that a tap opens the quote panel as a pop-up.
 */
public class FenShiHeadLineView extends LinearLayout {
    /**
     * The placeholder for each value before any data and after clearData.
     */
    private static final String EMPTY = "--";

    private final TextView priceView;
    private final TextView changeView;
    private final TextView percentView;
    private final TextView popMark;
    private HeadLineData data;

    public FenShiHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls is the left-to-right order of the views: price, change,
        // percent, mark.
        priceView = text(26);
        changeView = text(15);
        percentView = text(15);
        popMark = text(12);
        popMark.setText("▼");
        popMark.setVisibility(GONE);
        // Called so that the values read "--" from the start.
        clearData();
    }

    private TextView text(int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // 12 dp of right padding converted to pixels, so a screen of density 2 gets 24 px.
        view.setPadding(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * data must not be null; clearData is the way to empty the line.
     */
    public void setFenShiHeadLineData(HeadLineData data) {
        this.data = data;
        priceView.setText(data.getPrice());
        changeView.setText(data.getChange());
        percentView.setText(data.getChangePercent());
        // A colour of 0 counts as none given, so dark grey 0xFF333333 is used.
        int color = data.getColor() != 0 ? data.getColor() : 0xFF333333;
        priceView.setTextColor(color);
        changeView.setTextColor(color);
        percentView.setTextColor(color);
    }

    public void setHasPankouPopWin(boolean hasPopWin) {
        popMark.setVisibility(hasPopWin ? VISIBLE : GONE);
    }

    public void clearData() {
        // Dropping the model makes both getters below return null until new data is set.
        data = null;
        priceView.setText(EMPTY);
        changeView.setText(EMPTY);
        percentView.setText(EMPTY);
    }

    /** The line shared to WeChat: name, price and change in percent; null before a reply. */
    public String getWeiXinData() {
        // Also null when the model has no name.
        if (data == null || data.getName() == null) {
            return null;
        }
        // Joined with single spaces: name N, price 10.5 and percent +1.2% give "N 10.5 +1.2%".
        return data.getName() + " " + data.getPrice() + " " + data.getChangePercent();
    }

    /** The change and the change in percent; null before a reply. */
    public String[] getZhangDieData() {
        return data == null ? null : new String[]{data.getChange(), data.getChangePercent()};
    }
}
