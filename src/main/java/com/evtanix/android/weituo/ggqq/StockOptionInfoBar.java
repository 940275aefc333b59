/*
 * Header bar above the option chart that shows a name, a change text, a price text and an arrow,
 * filled from the first row of parallel text and colour arrays. onFinishInflate binds the child
 * views and makes the whole bar clickable. A tap notifies the OnOptionBarClickListener and then
 * flips the arrow between the up and down images. Colours pass through
 * HexinUtils.getTransformedColor, and the background and arrow images come from ThemeManager.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class StockOptionInfoBar extends RelativeLayout implements View.OnClickListener {

    private TextView nameView;
    private TextView changeView;
    private TextView priceView;
    private ImageView arrowImage;
    private String yijiaLabel;

    private OnOptionBarClickListener optionBarClickListener;

    /**
     * Arrow direction last drawn by showSopArrow; false until the first toggle.
     */
    private boolean arrowUp;

    private static final String EMPTY_TEXT = "--";

    public interface OnOptionBarClickListener {
        /**
         * 点击事件
         */
        public void onOptionBarClick();
    }

    public StockOptionInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts data only when both arrays are non-empty and the first text row has at least five
     * entries and the same length as the first colour row, because setValues reads texts[0][0..4]
     * and colors[0][0..3].
     */
    private boolean isValidData(String[][] texts, int[][] colors) {
        if (texts != null && colors != null && texts.length > 0 && colors.length > 0
                && texts[0].length >= 5 && texts[0].length == colors[0].length) {
            return true;
        }

        return false;
    }

    private int resolveColor(int curColor) {
        return HexinUtils.getTransformedColor(curColor, getContext());
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.indexbar_down));
    }

    @Override
    public void onClick(View v) {
        // The listener is told before the arrow flips; with no listener the arrow still flips.
        if (optionBarClickListener != null) {
            optionBarClickListener.onOptionBarClick();
        }
        showSopArrow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        yijiaLabel = getResources().getString(R.string.yijialv_text);
        nameView = (TextView) findViewById(R.id.sopName);
        changeView = (TextView) findViewById(R.id.sopzhangdiefu);
        priceView = (TextView) findViewById(R.id.yijia);
        arrowImage = (ImageView) findViewById(R.id.sopArrow);
        initTheme();
    }

    public void setOptionBarClickListener(OnOptionBarClickListener barClickListener) {
        optionBarClickListener = barClickListener;
    }

    /**
     * Example: texts {"A","x","+1.2%","3.40","0.05"} shows A, "0.05  +1.2%" and the label followed
     * by 3.40. Invalid data sets all three views to "--" but keeps their previous colours.
     */
    public void setValues(String[][] texts, int[][] colors) {
        if (isValidData(texts, colors)) {
            nameView.setTextColor(resolveColor(colors[0][0]));
            nameView.setText(texts[0][0]);

            changeView.setTextColor(resolveColor(colors[0][1]));
            changeView.setText(texts[0][4] + "  " + texts[0][2]);

            priceView.setTextColor(resolveColor(colors[0][3]));
            priceView.setText(yijiaLabel + " " + texts[0][3]);

        } else {
            nameView.setText(EMPTY_TEXT);
            changeView.setText(EMPTY_TEXT);
            priceView.setText(EMPTY_TEXT);
        }
    }

    /**
     * Flips arrowUp and draws the matching themed image, so the first call shows the up arrow and
     * each later call alternates.
     */
    public void showSopArrow() {
        int drawableId = 0;
        arrowUp = !arrowUp;
        if (arrowUp) {
            drawableId = R.drawable.indexbar_up;
        } else {
            drawableId = R.drawable.indexbar_down;
        }

        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), drawableId));
    }
}
