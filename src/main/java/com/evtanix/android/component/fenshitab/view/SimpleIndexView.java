/*
 * Shows a compact quote cell with a stock name, a current price and an arrow image; the XML
 * constructor reads the market type from the StockMarketType styleable. onFinishInflate binds the
 * children and records their inflated text sizes. Each time text is set, fitText starts from that
 * recorded size and sizes the text against 90% of the view's width.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.input.R;
import com.evtanix.util.HexinUtils;

import unnamed.ThemeUtil;
import unnamed.StringListUtil;

public class SimpleIndexView extends LinearLayout {

	public static final int HUSHENG = 1;
	public static final int HK = 2;
	public static final int US = 3;
	private TextView stockNameView;
	public Paint textPaint;
	private TextView currentPriceView;
	private ImageView arrowView;

	private int marketType;


	private float currentPriceTextSize;
	private float stockNameTextSize;

	public SimpleIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, com.evtanix.plat.android.R.styleable.StockMarketType);
		// Takes the styleable's first attribute, falling back to HUSHENG when it is absent.
		marketType = ta.getInt(0, HUSHENG);
	}

	public SimpleIndexView(Context context) {
		super(context);
	}

	/**
	 * The paint is reset to the original size first, so successive fits do not compound. For a 300
	 * px wide view the width passed is (int)(300 * 0.9) = 270; before layout, getWidth() is 0, so
	 * 0 is passed.
	 */
	private void fitText(TextView textView, float textSize, String currentPrice) {
		textPaint.setTextSize(textSize);
		StringListUtil.fitPaintTextSize(textPaint, currentPrice, (int)(getWidth() * 0.9));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
		textView.setText(currentPrice);
	}

	public int getMarketType() {
		return marketType;
	}

	public void initTheme() {
		stockNameView.setTextColor(ThemeUtil.getAttrColor(getContext(), R.attr.hxui_color_text3));
		currentPriceView.setTextColor(ThemeUtil.getAttrColor(getContext(), R.attr.hxui_color_text2));
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		textPaint = new Paint();
		stockNameView  = (TextView) findViewById(com.evtanix.plat.android.R.id.stockName);
		arrowView = (ImageView) findViewById(com.evtanix.plat.android.R.id.arrow);
		currentPriceView =  (TextView) findViewById(com.evtanix.plat.android.R.id.currentprice);
		// These are captured once here, so every later fit starts from the layout's size and not
		// from a size reduced earlier.
		stockNameTextSize = stockNameView.getTextSize();
		currentPriceTextSize = currentPriceView.getTextSize();

		initTheme();
	}

	public void setArrowRes(int res) {
		if (arrowView != null) {
			arrowView.setImageResource(res);
		}
	}

	/**
	 * An empty or null price shows -- in the theme's text2 color; otherwise the caller's color
	 * goes through HexinUtils.getTransformedColor before it is applied.
	 */
	public void setCurrentPrice(String currentPrice, int color) {
		if (TextUtils.isEmpty(currentPrice)) {
			currentPrice = "--";
			currentPriceView.setTextColor(ThemeUtil.getAttrColor(getContext(), R.attr.hxui_color_text2));
		} else {
			int viewColor = HexinUtils.getTransformedColor(color, getContext());
			currentPriceView.setTextColor(viewColor);
		}
		fitText(currentPriceView, currentPriceTextSize, currentPrice);
	}

	public void setStockName(String stockName) {
		if (TextUtils.isEmpty(stockName)) {
			stockName = "--";
		}
		stockNameView.setTextColor(ThemeUtil.getAttrColor(getContext(), R.attr.hxui_color_text3));
		fitText(stockNameView, stockNameTextSize, stockName);
	}

}
