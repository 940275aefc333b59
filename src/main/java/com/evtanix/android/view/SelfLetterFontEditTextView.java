/*
 * Gives an EditText the letter typeface held by the application object. It is applied from each
 * constructor after the superclass has read its attributes, so it replaces any typeface set in
 * XML.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.HexinApplication;

/**
 * 自定义EditText，用于设置统一字体
 */
public class SelfLetterFontEditTextView extends EditText {

    public SelfLetterFontEditTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    public SelfLetterFontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SelfLetterFontEditTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont;
        try {
            // Casting the application context throws if the application is of another class; the
            // catch logs it and the view keeps its typeface.
            customFont = ((HexinApplication) context.getApplicationContext()).getLetterTypeface();// 获取类似应用级的全局变量
            // A null typeface is skipped, so the style's typeface is kept.
            if (customFont != null) {
                setTypeface(customFont);
            }
        } catch (Exception e) {
            Logger.debug("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }

}
