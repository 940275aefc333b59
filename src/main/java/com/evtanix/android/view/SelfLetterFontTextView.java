/*
 * Gives a TextView the letter typeface held by the application object. It is applied from each
 * constructor after the superclass has read its attributes, so it replaces any typeface set in
 * XML.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.HexinApplication;

/**
 * 自定义Text，用于设置统一字体
 * 
 */
public class SelfLetterFontTextView extends TextView {

    public SelfLetterFontTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    public SelfLetterFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SelfLetterFontTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont;
        try {
            // The cast throws when the application object is of another class; the catch below
            // logs it and leaves the typeface unchanged.
            customFont = ((HexinApplication) context.getApplicationContext()).getLetterTypeface();// 获取类似应用级的全局变量
            // A null typeface is skipped, keeping whatever the style set.
            if (customFont != null) {
                setTypeface(customFont);
            }
        } catch (Exception e) {
            Logger.debug("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }
}
