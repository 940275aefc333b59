/*
 * Draws one axis of a curve unit's plot from that unit's data on every draw. onDraw does nothing
 * without an owner unit. A horizontal scale draws its grid and the labels from getLabels; a
 * vertical one writes lineCount evenly spaced values from max down to min. Measuring stretches
 * auto-sized scales to the parent minus margins before drawing uses left, top, width and height.
 * The paint's text alignment is shared state: setScaleAlign and setTextAlign set it, and
 * drawHorizontal overwrites it for each label.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.Locale;

import unnamed.CurveItem2;
import unnamed.CurveUnit;
import unnamed.GraphModel;

/**
 * A chart's scale over its owner unit's plot: a vertical one writes the range's values (or their
 * change from the previous close, in percent mode) at its lines, coloured against the previous
 * close on an intraday chart; a horizontal one draws the grid and writes the times or dates below
 * the plot.
 */
public class CurveScale extends CurveItem2 {
    public enum ScaleOrientation {
        VERTICAL, HORIZONTAL
    }

    public enum ScaleAlign {
        LEFT, RIGHT
    }

    private final int lineCount;
    private final ScaleOrientation orientation;
    private boolean drawGrid;
    private boolean percentMode;
    private boolean showDate;
    private ScaleAlign scaleAlign = ScaleAlign.LEFT;
    private GraphModel graphModel;

    public CurveScale(int lineCount, ScaleOrientation orientation, boolean drawGrid, boolean percentMode) {
        // At least two lines, because the spacing divides by lineCount - 1. For example, 1 becomes
        // 2, giving only the top and bottom values.
        this.lineCount = Math.max(2, lineCount);
        this.orientation = orientation;
        this.drawGrid = drawGrid;
        this.percentMode = percentMode;
        paint.setAntiAlias(true);
    }

    public void setTextAlign(Paint.Align align) {
        paint.setTextAlign(align);
    }

    public void setPercentMode(boolean percentMode) {
        this.percentMode = percentMode;
    }

    public void setScaleAlign(ScaleAlign scaleAlign) {
        this.scaleAlign = scaleAlign;
        paint.setTextAlign(scaleAlign == ScaleAlign.RIGHT ? Paint.Align.RIGHT : Paint.Align.LEFT);
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /** The K-lines' window, whose first and last dates a horizontal scale writes. */
    public void setGraphModel(GraphModel graphModel) {
        this.graphModel = graphModel;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    /** A scale fitted to its content spans its plot: a vertical one its height, a horizontal one its width. */
    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        super.onMeasure(parentWidth, parentHeight);
        // Height is stretched whenever it is auto-sized, but width only for a horizontal scale; a
        // vertical scale keeps its measured width.
        if (autoHeight) {
            measuredHeight = parentHeight - params.topMargin - params.bottomMargin;
        }
        if (autoWidth && orientation == ScaleOrientation.HORIZONTAL) {
            width = parentWidth - params.leftMargin - params.rightMargin;
        }
    }

    @Override
    public void onDraw(int x, int y, Canvas canvas) {
        if (ownerUnit == null) {
            return;
        }
        if (orientation == ScaleOrientation.HORIZONTAL) {
            drawHorizontal(canvas);
        } else if (ownerUnit.getDataCount() > 0) {
            drawVertical(canvas);
        }
    }

    private int color(int res) {
        return ThemeManager.getColor(HexinApplication.getInstance(), res);
    }

    private void drawVertical(Canvas canvas) {
        double max = ownerUnit.getMax();
        double min = ownerUnit.getMin();
        double pre = ownerUnit.getPreClose();
        // Colouring and percent text need the previous close. A K-line chart or a NaN close
        // therefore falls back to plain values in the default colour.
        boolean intraday = !ownerUnit.isKline() && !Double.isNaN(pre);
        float textHeight = getTextHeight();
        float textX = scaleAlign == ScaleAlign.RIGHT ? left + width - 2 : left + 2;
        for (int i = 0; i < lineCount; i++) {
            // With lineCount 5, max 12 and min 10, i from 0 to 4 gives 12, 11.5, 11, 10.5 and 10
            // from top to bottom.
            double value = max - (max - min) * i / (lineCount - 1);
            float lineY = top + (float) height * i / (lineCount - 1);
            // The top label hangs below its line, the bottom one sits above its line, and the
            // middle ones are roughly centred on theirs, so no text leaves the plot.
            float baseline = i == 0 ? lineY + textHeight : i == lineCount - 1 ? lineY - 2 : lineY + textHeight / 3;
            // Locale.ROOT keeps a dot as the decimal mark. Example: value 11 against previous
            // close 10 prints 10.00%.
            String text = percentMode && intraday
                    ? String.format(Locale.ROOT, "%.2f%%", (value - pre) / pre * 100)
                    : String.format(Locale.ROOT, "%.2f", value);
            paint.setColor(intraday ? ownerUnit.colorOf(value, pre) : color(R.color.curve_scale_default));
            canvas.drawText(text, textX, baseline, paint);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        if (drawGrid) {
            paint.setColor(color(R.color.curve_grid));
            for (int i = 0; i < lineCount; i++) {
                // Using height - 1 puts the last horizontal line on the plot's last pixel row
                // rather than just below it.
                float lineY = top + (float) (height - 1) * i / (lineCount - 1);
                canvas.drawLine(left, lineY, left + width, lineY, paint);
            }
            // K-line grids get lineCount - 1 columns. Intraday grids get one column per day, at
            // least two, so a single day gets a middle line as well as its edges.
            int columns = ownerUnit.isKline() ? lineCount - 1 : Math.max(2, ownerUnit.getDays());
            for (int i = 0; i <= columns; i++) {
                float lineX = left + (float) (width - 1) * i / columns;
                canvas.drawLine(lineX, top, lineX, top + height, paint);
            }
        }
        if (!showDate) {
            return;
        }
        String[] labels = getLabels();
        paint.setColor(color(R.color.curve_scale_default));
        float baseline = top + height + getTextHeight();
        for (int i = 0; i < labels.length; i++) {
            // The first label is left-aligned and the last right-aligned, so both end exactly at
            // the plot's edges.
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == labels.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // With three labels and width 300, the x positions are left, left + 150 and left +
            // 300. A single label starts at left.
            float labelX = labels.length == 1 ? left : left + (float) width * i / (labels.length - 1);
            canvas.drawText(labels[i], labelX, baseline, paint);
        }
    }

    /** The session's times for a day's minutes, each day's date for more days, the first and last date of K-lines. */
    private String[] getLabels() {
        double[] dates = ownerUnit.getCurveObj() == null ? null : ownerUnit.getCurveObj().getDateSeries();
        int count = ownerUnit.getDataCount();
        // A one-day intraday chart always uses the fixed session times, whatever its data holds.
        if (!ownerUnit.isKline() && ownerUnit.getDays() == 1) {
            return new String[]{"09:30", "11:30/13:00", "15:00"};
        }
        if (dates == null || count == 0) {
            return new String[0];
        }
        // The model's window is used only when it is non-empty and ends within the data. getEnd is
        // exclusive, so the last date is read at getEnd() - 1; otherwise the first and last dates
        // of the whole series are used.
        if (ownerUnit.isKline() && graphModel != null && graphModel.getEnd() > graphModel.getStart()
                && graphModel.getEnd() <= count) {
            return new String[]{date(dates[graphModel.getStart()]), date(dates[graphModel.getEnd() - 1])};
        }
        if (ownerUnit.isKline()) {
            return new String[]{date(dates[0]), date(dates[count - 1])};
        }
        int days = ownerUnit.getDays();
        // Multi-day intraday gets one label per day plus an empty trailing one, so the dates sit
        // on the column lines and the right edge stays blank.
        String[] labels = new String[days + 1];
        for (int day = 0; day < days; day++) {
            // Days lie DAY_MINUTES points apart; the index is clamped to the last point when a day
            // has no data yet.
            int first = Math.min(count - 1, day * CurveUnit.DAY_MINUTES);
            // Dropping the first five characters removes the year and its dash, leaving month and
            // day.
            labels[day] = date(dates[first]).substring(5);
        }
        labels[days] = "";
        return labels;
    }

    private static String date(double yyyymmdd) {
        // A yyyyMMdd number is printed by %.0f without exponent or fraction, then split into
        // yyyy-MM-dd. Texts shorter than eight characters are returned unchanged.
        String text = String.format(Locale.ROOT, "%.0f", yyyymmdd);
        return text.length() >= 8 ? text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8) : text;
    }
}
