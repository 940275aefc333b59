/*
 * Draws an on/off switch entirely in onDraw: a filled rounded track, a border stroked inside it,
 * and a round knob at the left or right end. The open flag chooses the track colour, the border
 * colour and the knob position. Taps flip the flag through performClick, and every colour setter
 * only stores its value and invalidates. SwitchButtonSkin reads the XML attributes at construction
 * and reapplies them in applySkin.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

import unnamed.SwitchButtonSkin;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap toggles it. Its colours come
 * from XML resources (hxui_open/closeBgColor, hxui_open/closeBoarderColor, hxui_buttonColor) and
 * follow the day/night theme.
 */
public class HXUISwitchButton extends HXUIView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final SwitchButtonSkin skin;
    private boolean open;
    private int openBorderColor = 0xFFE93030;
    private int closeBorderColor = 0xFFDDDDDD;
    private int openBgColor = 0xFFE93030;
    private int closeBgColor = 0xFFEEEEEE;
    private int buttonColor = 0xFFFFFFFF;
    /**
     * Border stroke width in pixels, set to the display density, which is one dp; it also shrinks
     * the knob radius by twice its value.
     */
    private final float borderWidth;

    public HXUISwitchButton(Context context) {
        this(context, null);
    }

    public HXUISwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUISwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = getResources().getDisplayMetrics().density;
        skin = new SwitchButtonSkin(this);
        skin.loadAttributes(attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggles before calling super, so an OnClickListener run by super already sees the new
        // state through isOpen.
        setOpen(!open);
        return super.performClick();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        // Redraws only when the state really changes.
        if (this.open != open) {
            this.open = open;
            invalidate();
        }
    }

    public void setBoarderColor(int color) {
        // Uses the same colour for the open and closed states.
        setBoarderColor(color, color);
    }

    public void setBoarderColor(int openColor, int closeColor) {
        this.openBorderColor = openColor;
        this.closeBorderColor = closeColor;
        invalidate();
    }

    public void setOpenBgColor(int color) {
        this.openBgColor = color;
        invalidate();
    }

    public void setCloseBgColor(int color) {
        this.closeBgColor = color;
        invalidate();
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        invalidate();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // skin is assigned only in the constructor body, so this guard covers any applySkin call
        // made while the superclass constructor is still running.
        if (skin != null) {
            skin.applySkin();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize treats the hxui_dp_48 by hxui_dp_28 dimensions as the preferred size. An
        // exact spec replaces it, an at-most spec caps it, and an unspecified spec keeps it.
        int w = resolveSize(getResources().getDimensionPixelSize(R.dimen.hxui_dp_48), widthMeasureSpec);
        int h = resolveSize(getResources().getDimensionPixelSize(R.dimen.hxui_dp_28), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // If padding uses up the whole view, there is nothing to draw.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height gives fully round ends.
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(open ? openBgColor : closeBgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(open ? openBorderColor : closeBorderColor);
        // A stroke is centred on its path, so insetting by half the stroke width keeps the border
        // inside the track's bounds.
        rect.inset(borderWidth / 2f, borderWidth / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonColor);
        // Example: a 96×56 px view with no padding at density 2 gives radius 28, border 2 and knob
        // radius 24. The knob is centred at x 68 when open and x 28 when closed, with y 28.
        float knobRadius = radius - borderWidth * 2;
        float cx = open ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
