/*
 * Builds the view tree the way a chart would: a CurveLayout holding a CursorView plot that holds
 * the floater under test. The tree is measured at 400 by 300 and laid out, so locate() results can
 * be checked against numbers derived from a Paint with text size 15. setUp fills the shared chart,
 * plot, data set, paint and textHeight. floater() must run after setUp, because it adds a new
 * floater to that plot and measures the tree again. Pixel checks rely on native graphics mode so
 * that drawFloater really paints into the bitmap.
 */
package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import unnamed.CurveDataSet;
import unnamed.CurveItem;
import unnamed.CurveItemList;
import unnamed.CurveLayout;
import unnamed.CursorView;

/**
 * The value box of a chart's plot (nothing in the app makes one yet): placed in a plot as its chart
 * would, it shows the plot's data set's values at the cursor, beside the plot (the tooltip) vertically
 * centred on the cursor and kept within the plot, or under it (the text row) centred on the cursor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurveFloaterTest {
    private final CurveLayout chart = new CurveLayout();
    private final CursorView plot = new CursorView();
    private final Paint paint = new Paint();
    private float textHeight;

    @Before
    public void setUp() {
        // Both plot paddings use -1 for width and height. The plot's margins of 80 and 30 put its
        // left edge at x 80 and its bottom at y 270 (300 - 30), the values the asserts use.
        CurveLayout.PlotPadding fill = new CurveLayout.PlotPadding();
        fill.width = -1;
        fill.height = -1;
        chart.setPlotPadding(fill);
        CurveLayout.PlotPadding plotPadding = new CurveLayout.PlotPadding();
        plotPadding.width = -1;
        plotPadding.height = -1;
        plotPadding.leftMargin = 80;
        plotPadding.bottomMargin = 30;
        plot.setPlotPadding(plotPadding);
        chart.addChild(plot);
        CurveDataSet dataSet = new CurveDataSet();
        CurveItemList tooltip = new CurveItemList();
        // The side box's width is measured from this single tooltip value, "1695.35".
        tooltip.setItems(Collections.singletonList(new CurveItem("", "1695.35", 0, Color.RED)));
        dataSet.setTooltip(tooltip);
        CurveItemList row = new CurveItemList();
        // The centre bar's width is measured from these two legend values laid out as " 12-14
        // 1691.02 ": a leading space, two spaces between the values and a trailing space.
        row.setItems(Arrays.asList(new CurveItem("", "12-14", 0, Color.BLACK), new CurveItem("", "1691.02", 0, Color.RED)));
        dataSet.setLegend(row);
        plot.setCurveDataSet(dataSet);
        // The expected sizes assume the floater draws its text at this same size 15. The ascent is
        // negative, so descent - ascent is the full line height.
        paint.setTextSize(15f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        textHeight = metrics.descent - metrics.ascent;
    }

    /**
     * Each call adds one more floater to the same plot and re-measures the whole tree. In the side
     * test, the right floater joins after the left one.
     */
    private CurveFloater floater(int position) {
        CurveFloater floater = new CurveFloater(position);
        plot.addChild(floater);
        chart.onMeasure(400, 300);
        chart.layout(0, 0);
        return floater;
    }

    @Test
    public void sideBoxShowsTheTooltipBesideThePlotAtTheCursor() {
        CurveFloater left = floater(CurveFloater.POSITION_LEFT);
        assertEquals("1695.35", left.getItems().get(0).getValue());
        float boxWidth = paint.measureText("1695.35");
        // The box is one text line tall plus 2 px.
        float boxHeight = 2 + textHeight;
        // beside the plot's left edge (x 80), centred on the cursor's height
        float[] at = left.locate(200, 150);
        // The left box ends at the plot's left edge, so its x is 80 - boxWidth.
        assertEquals(80 - boxWidth, at[0], 0.01);
        assertEquals(150 - boxHeight / 2, at[1], 0.01);
        // near the plot's top or bottom (270) it stays within the plot
        assertEquals(0, left.locate(200, 3)[1], 0.01);
        assertEquals(270 - boxHeight, left.locate(200, 268)[1], 0.01);

        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        left.drawFloater(canvas, 200, 150, Color.BLUE, Color.GRAY);
        // Samples a point horizontally inside the box and 2 px below its top, expecting the fill
        // colour. The point (100, 150) lies inside the plot and must stay transparent, so 0 is
        // expected there.
        assertEquals(Color.BLUE, bitmap.getPixel(80 - (int) boxWidth / 2, (int) (150 - boxHeight / 2) + 2));
        assertEquals(0, bitmap.getPixel(100, 150));
        // no cursor (x 0), no box
        Bitmap empty = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A fresh bitmap ensures the zero read here comes only from this call, since a cursor x of
        // 0 draws nothing.
        left.drawFloater(new Canvas(empty), 0, 150, Color.BLUE, Color.GRAY);
        assertEquals(0, empty.getPixel(80 - (int) boxWidth / 2, (int) (150 - boxHeight / 2) + 2));

        CurveFloater right = floater(CurveFloater.POSITION_RIGHT);
        // The right box sits 2 px in from the chart's right edge: 400 - 2 - boxWidth.
        assertEquals(400 - 2 - boxWidth, right.locate(200, 150)[0], 0.01);
    }

    @Test
    public void centreBarShowsTheTextRowUnderThePlotAtTheCursor() {
        CurveFloater centre = floater(CurveFloater.POSITION_CENTER);
        assertEquals("12-14", centre.getItems().get(0).getValue());
        float barWidth = paint.measureText(" 12-14  1691.02 ");
        float[] at = centre.locate(200, 150);
        // The bar is centred on the cursor's x and its top is at the plot's bottom, y 270.
        assertEquals(200 - barWidth / 2, at[0], 0.01);
        assertEquals(270, at[1], 0.01);
        // at either end of the plot it stays within it
        assertEquals(80, centre.locate(82, 150)[0], 0.01);
        assertEquals(400 - barWidth, centre.locate(398, 150)[0], 0.01);
    }
}
