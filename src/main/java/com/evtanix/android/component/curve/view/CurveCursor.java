/*
 * Draws a crosshair cursor using the paint, layout padding and size inherited from CurveItem2.
 * drawCursor records the position, sets the color and stroke width, then calls draw. draw resets
 * the paint at its end, so those settings must be applied again before every draw.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.CurveItem2;

public class CurveCursor extends CurveItem2 {
	/**
	 * -1 marks no position; draw returns early unless both values are above zero.
	 */
	private float cursorX = -1, cursorY = -1;
	private float strokeWidth = 1;

	private Mode mode = Mode.Cursor;

	/**
	 * Shared by all instances: 2 px on, 2 px off, starting 1 px into the pattern.
	 */
	private static PathEffect dashEffect = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1);

	/* 显示十字光标和游标* */
	public void drawCursor(int ox, int oy, Canvas canvas, float positionX, float positionY, int color) {
		this.cursorX = positionX;
		this.cursorY = positionY;
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		draw(ox, oy, canvas);
	}

	public boolean showCenterDot = false;

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	@Override
	public void draw(int ox, int oy, Canvas canvas) {
		if (!(cursorX > 0 && cursorY > 0)) {
			return;
		}
		// FILL is used for the lines and the center dot; the dashed path below switches to STROKE.
		paint.setStyle(Paint.Style.FILL);
		// vertical
		canvas.drawLine(cursorX, layoutParams.topPadding, cursorX, height - layoutParams.bottomPadding, paint);
		// horizontal
		if (mode == Mode.Cursor) {
			// The y offset is subtracted from cursorY; a result below
			// zero is clamped to the top padding.
			float line_y = cursorY - oy < 0 ? layoutParams.topPadding : (cursorY - oy);
			// In Cursor mode a solid line crosses the full width, and a dashed path is drawn over
			// the same y; Line mode draws only the vertical line.
			canvas.drawLine(0, line_y, width, line_y, paint);
			if (showCenterDot) {
				paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(),
						R.color.dxjl_cursor_center));
				canvas.drawCircle(cursorX, line_y,
						HexinApplication.getInstance().getResources().getDimension(R.dimen.dp_2), paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			Path dash = new Path();
			dash.moveTo(0, line_y);
			dash.lineTo(width, line_y);
			paint.setPathEffect(dashEffect);
			canvas.drawPath(dash, paint);
			paint.setPathEffect(null);
		}
		// Clears the color, stroke width, style and effect, which is why drawCursor sets the color
		// and width on each call.
		paint.reset();
	}

	public enum Mode {
		Cursor, Line
	}

}
