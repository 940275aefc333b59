/*
 * A text view that shows text in a digital-style font loaded from assets, building the Typeface
 * once and caching it on the application for later views. It also remembers the text size it had
 * when constructed.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.plat.android.HexinApplication;

import unnamed.Logger2;

/**
 * 数据字体组件
 */
public class DigitalTextView extends HXUITextView {
    /**
     * digital字体
     */
    public static final String FONT = "fonts/digital.ttf";

    /**
     * 默认字体尺寸
     */
    private final float defaultTextSize = getTextSize();


    /**
     * Every constructor applies the font right after the superclass finishes setting up
     * attributes.
     */
    public DigitalTextView(Context context) {
        super(context);
        loadFont(context);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFont(context);
    }


    /**
     * load font
     *
     * @param context context
     */
    private void loadFont(Context context) {
        // A failure to load the font is only logged, and the view keeps its current typeface. That
        // includes a missing asset or an application context that is not a HexinApplication.
        try {
            Typeface typeface = ((HexinApplication) context.getApplicationContext())
                    .getDefaultTypeface();
            // The first view to get here builds the Typeface from the asset and stores it, and
            // later views reuse the stored one.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT);
                ((HexinApplication) context.getApplicationContext()).setDefaultTypeface(typeface);
            }
            setTypeface(typeface);
        } catch (Exception e) {
            Logger2.e("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }


    /**
     * 获取默认字体尺寸
     *
     * @return 默认字体尺寸
     */
    public float getDefaultTextSize() {
        // Captured by a field initialiser, which runs after the superclass constructor. It
        // therefore reflects the size from XML attributes or style, not any later setTextSize
        // call.
        return defaultTextSize;
    }
}
