/*
 * A tappable, themed grid cell text view. Each instance sizes itself to one of columnCount equal
 * slots across the screen width. It shows a normal or pressed background drawable chosen through
 * ThemeManager, and reports taps to an OnFullColorTextClickListener with its position and itself.
 * The constructors run initViews, while initFromLayout re-binds position and listener for an
 * instance inflated from a layout. A tap alone never changes the background; only setState
 * switches between the normal and pressed drawables.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.plat.android.R;

import unnamed.ScreenUtil;

public class StockOptionColorfullTextView extends HXUITextView {

    /**
     * Holds STATE_UNPRESS or STATE_PRESS; setState ignores any other value.
     */
    private int state;

    private int normalBackgroundRes;

    private int pressBackgroundRes;

    public OnFullColorTextClickListener mFullColorTextClick;

    private int position;
    
    /**
     * Number of equal-width cells per row; initViews divides the screen width by it, so it must be
     * nonzero.
     */
    private int columnCount = 4;//每行显示的格子数

    public static final int STATE_UNPRESS = 1;

    public static final int STATE_PRESS = 2;

    public static final int TEXTVIEW_MARGIN = 5;

    /**
     * Callback pair fired by click(): OnTextViewClick receives the cell's position first, then
     * onTexeViewClick receives the view itself.
     */
    public interface OnFullColorTextClickListener {

        /**
         * textview点击
         * 
         * @param textView
         *            当前textview对象
         */
        public void onTexeViewClick(View textView);
        
        /**
         * 返回点击的对应position
         * 
         * @param position
         *            每一个的单独位置
         */
        public void OnTextViewClick(int position);
    }

    /**
     * Inflation constructor: position stays 0 and no listener is set until initFromLayout or
     * setFullColorTextClickListener supplies them.
     */
    public StockOptionColorfullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StockOptionColorfullTextView(Context context, AttributeSet attrs, int defStyle,
            OnFullColorTextClickListener click) {
        super(context, attrs, defStyle);
        mFullColorTextClick = click;
        initViews();
    }

    public StockOptionColorfullTextView(Context context, int position, OnFullColorTextClickListener click) {
        super(context);
        this.position = position;
        mFullColorTextClick = click;
        initViews();
    }
    
    public StockOptionColorfullTextView(Context context, int position, OnFullColorTextClickListener click,int columnCount) {
    	super(context);
    	this.position = position;
    	mFullColorTextClick = click;
    	// columnCount is assigned before initViews so that the width calculation uses the given
    	// count rather than the default of 4.
    	this.columnCount = columnCount;
    	initViews();
    }

    public TextView getTv() {
        return this;
    }

    private void initViews() {
        state = STATE_UNPRESS;
        normalBackgroundRes = ThemeManager.getDrawableRes(getContext(), R.drawable.view_tv_yuan_normal);
        pressBackgroundRes = ThemeManager.getDrawableRes(getContext(), R.drawable.view_tv_yuan_press);
        // Each cell gets an equal share of the screen width less 25, using integer division; e.g.
        // a width of 1080 with 4 columns gives (1080 - 25) / 4 = 263.
        int width = (ScreenUtil.getScreenWidth() - 25)
				/ columnCount;
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The TEXTVIEW_MARGIN margins lie outside that width, so each cell takes 2 * 5 more than
        // its computed share.
        params.setMargins(TEXTVIEW_MARGIN, 0, TEXTVIEW_MARGIN, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        setBackgroundResource(normalBackgroundRes);
        setLayoutParams(params);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                 StockOptionColorfullTextView.this.click();
            }
        });
    }

    /**
     * Does nothing when no listener is attached, e.g. after removeFullColorTextClick; otherwise
     * both callbacks fire in order.
     */
    public void click() {
        if (mFullColorTextClick != null) {
            mFullColorTextClick.OnTextViewClick(position);
            mFullColorTextClick.onTexeViewClick(this);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Re-initialises a view built from XML: assigns position and listener, resets to the unpressed
     * state and normal background, and reinstalls the click handler; unlike initViews it leaves
     * the layout params as they are. The context argument is not read, and theme lookups use the
     * view's own context.
     */
    public void initFromLayout(Context context, int position, OnFullColorTextClickListener click) {
        this.position = position;
        mFullColorTextClick = click;
        state = STATE_UNPRESS;
        normalBackgroundRes =ThemeManager.getDrawableRes(getContext(), R.drawable.view_tv_yuan_normal);
        pressBackgroundRes = ThemeManager.getDrawableRes(getContext(), R.drawable.view_tv_yuan_press);
        setBackgroundResource(normalBackgroundRes);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
    }

    public void removeFullColorTextClick() {
        mFullColorTextClick = null;
    }

    public void setFullColorTextClickListener(OnFullColorTextClickListener click) {
        mFullColorTextClick = click;
    }

    /**
     * Any value other than the two state constants leaves both the state and the background
     * unchanged.
     */
    public void setState(int state) {
        if (state == STATE_UNPRESS || state == STATE_PRESS) {
            this.state = state;
            updateBackground(state);
        }
    }

    /**
     * Any state other than STATE_UNPRESS selects the pressed drawable; setState passes only the
     * two valid values.
     */
    private void updateBackground(int state) {
        if (state == STATE_UNPRESS) {
            setBackgroundResource(normalBackgroundRes);
            this.state = STATE_UNPRESS;
        } else {
            setBackgroundResource(pressBackgroundRes);
            this.state = STATE_PRESS;
        }
    }
}
