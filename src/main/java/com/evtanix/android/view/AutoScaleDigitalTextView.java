/*
 * Extends the auto-scaling text view with a digital typeface. Every constructor calls applyFont,
 * which reuses a typeface cached on the application object, loading it from assets and storing it
 * there on first use.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;

import unnamed.Logger2;

/**
 * 按规则自动改变字体大小并使用数字字体的TextView
 */
public class AutoScaleDigitalTextView extends AutoScaleTextView {

    public AutoScaleDigitalTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public AutoScaleDigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public AutoScaleDigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public static final String FONT = "fonts/digital.ttf";

    private void applyFont(Context context) {
        Typeface typeface = null;
        try {
            // The cast requires the application to be a HexinApplication; otherwise the exception
            // is caught below.
            typeface = ((HexinApplication) context.getApplicationContext()).getDefaultTypeface();
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT);
                ((HexinApplication) context.getApplicationContext()).setDefaultTypeface(typeface);
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // Any failure, such as a missing asset or a different application class, is only
            // logged, and the view keeps its current typeface.
            Logger2.e("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }
}
