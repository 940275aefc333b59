/*
 * Draws one row of colored label-value pairs across a view, on a background color read from a
 * theme attribute. The items come from a CurveItemList given to setTextViewModel. drawContent
 * places them left to right and shrinks the text when an item would pass the right edge. onMeasure
 * sizes the view to exactly one line. The paint and the padding, gap and line-height values are
 * set up in onFinishInflate, which must run before any drawing because the paint is created there.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.input.R;

import java.util.List;

import unnamed.CurveItem;
import unnamed.CurveItemList;
import unnamed.CursorView;
import unnamed.StringListUtil;
import unnamed.ThemeUtil;

public class CurveColorView extends View implements CursorView.CursorVisibilityListener {
	private CurveItemList textViewModel;
	private Paint paint;
	/**
	 * The default of 8 is replaced by a dimension resource in onFinishInflate.
	 */
	private int itemGap = 8;
	private int textHeight = 0;
	private float paddingTop, paddingBottom;
	private int startOffset;
	/**
	 * When false, onDraw paints nothing, not even the background.
	 */
	private boolean needDraw = true;

	public void drawContent(Canvas canvas) {
		paint.setColor(ThemeUtil.getAttrColor(getContext(), R.attr.hxui_color_item_bg));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		List<CurveItem> listItem = getListItem();
		if (listItem == null) {
			return;
		}
		int xPos = startOffset;
		// The baseline sits one full line height below the top padding, so descenders fall into
		// the bottom padding that onMeasure adds.
		int yPos = (int) (textHeight + paddingTop);
		// The loop may shrink the text size for an overflowing item, and later items in the same
		// pass keep the smaller size; the saved size is restored after the loop.
		float oldSize = paint.getTextSize();
		for (CurveItem item : listItem) {
			String t = item.getLabel();
			t = checkAndGetValue(t);
			String d = item.getValue();
			d = checkAndGetValue(d);
			if (t == null && d == null) {
				continue;
			}
			// The width is measured at the current size, before any fitting, and this same value
			// advances xPos below.
			float itemWidth = paint.measureText(t + d);
			if (xPos + itemWidth > getMeasuredWidth()) {
				// The paint is fitted only when the pair would overflow the measured width, using
				// the space left from xPos and a leading space in the measured text.
				StringListUtil.fitPaintTextSize(paint, " " + t + d, getMeasuredWidth() - xPos);
			}
			int color = item.getColor();
			paint.setColor(color);
			canvas.drawText(t, xPos, yPos, paint);
			paint.setColor(color);
			float t_len = paint.measureText(t);
			canvas.drawText(d, xPos + t_len, yPos, paint);
			// Example: startOffset 5, item width 40 and gap 12 put the next item at x = 57.
			xPos += itemWidth + itemGap;
		}
		paint.setTextSize(oldSize);
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		// getListItem then returns null, so drawContent stops after painting the background.
		this.textViewModel = null;
		invalidate();
	}

	public List<CurveItem> getListItem() {
		if (textViewModel != null) {
			return textViewModel.getItems();
		} else {
			return null;
		}
	}

	public CurveItemList getTextViewModel() {
		return textViewModel;
	}

	public Paint getmPaint() {
		return paint;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needDraw) {
			drawContent(canvas);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		Resources attachedResources = getResources();
		paddingTop = attachedResources.getDimensionPixelSize(R.dimen.hxui_dp_4);
		paddingBottom = attachedResources.getDimensionPixelSize(R.dimen.hxui_dp_6);
		startOffset = attachedResources.getDimensionPixelSize(R.dimen.hxui_dp_5);
		itemGap = attachedResources.getDimensionPixelSize(R.dimen.hxui_dp_12);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(attachedResources.getDimensionPixelSize(R.dimen.hxui_dp_12));
		// Ascent is negative, so this is the full line height; for example, ascent -11 and descent
		// 3 give 14.
		textHeight = (int) (paint.descent() - paint.ascent());
	}

	/**
	 * Keeps the measured width; the height fits one line of text plus the top
	 * and bottom padding.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = getMeasuredWidth();
		// Example: paddings of 4 and 6 with textHeight 14 give a height of 24.
		int newHeight = (int) (paddingTop + textHeight + paddingBottom);
		setMeasuredDimension(widthSize, newHeight);
	}

	public void setTextViewModel(CurveItemList textView) {
		// Unlike clearData, this does not call invalidate.
		this.textViewModel = textView;
	}

	public CurveColorView(Context context) {
		super(context);
		// A view built in code is not inflated, so this constructor runs the setup directly; the
		// attribute constructors depend on inflation calling onFinishInflate.
		onFinishInflate();
	}

	public CurveColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurveColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public String checkAndGetValue(String value) {
		// Maps null to an empty string, so concatenation and drawText never receive null.
		return value == null ? "" : value;
	}

	@Override
	public void onCursorVisible(boolean visible) {

	}

	public void setmNeedDraw(boolean needDraw) {
		this.needDraw = needDraw;
	}

}
