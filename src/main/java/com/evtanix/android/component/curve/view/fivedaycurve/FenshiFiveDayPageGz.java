/*
 * Builds the view tree for a five-day intraday chart and attaches it to the inherited rootLayout.
 * initView creates one CurveUnit and gives it two children: a text layout holding a colored
 * close-price text view, and a CursorView that owns two vertical scales and one horizontal date
 * scale. The text view, cursor and scales all point back to the same CurveUnit through
 * setOwnerUnit, and the cursor also targets it. onFinishInflate lets the base view inflate first
 * and then applies a fixed background color resource.
 */
package com.evtanix.android.component.curve.view.fivedaycurve;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.android.R;

import unnamed.AppConstants2;
import unnamed.CurveColorTextView;
import unnamed.CurveLayout;
import unnamed.CurveTypeUtil;
import unnamed.CurveUnit;
import unnamed.CursorView;

/**
 * 功能：五日分时图
 */

public class FenshiFiveDayPageGz extends CurveSurfaceView
{

    public FenshiFiveDayPageGz(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FenshiFiveDayPageGz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiFiveDayPageGz(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        /* 参数区 */
        int[] param = CurveTypeUtil.PARAMS;

        //五日分时行数
        final int rows = 5;
        float lineSpaceY = AppConstants2.LINE_SPACE_Y;
        {
            /* 单曲线 部件 */
            CurveUnit curve = new CurveUnit();
            {
                // setDayCount takes a String, so the row count is concatenated with an empty
                // string; with rows at 5 this passes "5".
                curve.setDayCount(""+rows);
                curve.setBgColorType(1);
                curve.setCurveType(curveType);
                // The unit is inset by 96 on the left, and uses the same -1 width and height
                // values as the cursor and root paddings below.
                CurveLayout.PlotPadding plotPadding = new CurveLayout.PlotPadding();
                plotPadding.leftPadding = 96;
                plotPadding.height = -1;
                plotPadding.width = -1;
                curve.setPlotPadding(plotPadding);

                /* 文本容器 */
                CurveLayout textLayout = new CurveLayout();
                // The text container keeps width -1 but takes height -2, unlike the unit and
                // cursor.
                CurveLayout.PlotPadding textLayoutPadding = new CurveLayout.PlotPadding();
                textLayoutPadding.width = -1;
                textLayoutPadding.height = -2;
                textLayout.setPlotPadding(textLayoutPadding);

                /* 文本 */
                CurveColorTextView closeTextView = new CurveColorTextView();
                {
                    closeTextView.setTextType(4);
                    CurveLayout.PlotPadding closePadding = new CurveLayout.PlotPadding();
                    closePadding.height = 1;
                    closePadding.width = -2;
                    // The left margin comes from the same param slot as the cursor's left margin,
                    // so the text and the cursor area start at the same horizontal offset.
                    closePadding.leftMargin = param[28];
                    closePadding.bottomMargin = 5;
                    closeTextView.setPlotPadding(closePadding);
                    // The text view is bound to the curve as its owner, and the curve is bound
                    // back to it on the line after this block, so each can reach the other.
                    closeTextView.setOwnerUnit(curve);
                    closeTextView.setTextSize(param[4]);
                }
                curve.setTextView(closeTextView);
                textLayout.addChild(closeTextView);
                /* 单曲线 十字线 */
                CursorView cursor = new CursorView(CurveCursor.Mode.Cursor, 4, rows);
                {
                    /* 十字线边距 */
                    CurveLayout.PlotPadding cursorPadding = new CurveLayout.PlotPadding();
                    cursorPadding.width = -1;
                    cursorPadding.height = -1;
                    cursorPadding.leftMargin = param[28];
                    cursorPadding.bottomMargin = param[45];
                    cursor.setPlotPadding(cursorPadding);
                    cursor.setDrawMode(6);
                    // The cursor type is derived from the same curveType already given to the
                    // curve, so the two stay consistent.
                    cursor.setCursorType(CurveTypeUtil.getCursorType(curveType));
                    cursor.setTargetUnit(curve);
                    cursor.setOwnerUnit(curve);
                    curve.setCursorView(cursor);
                    /* 纵向刻度 */
                    {
                        /* 左侧 */
                        {
                            // The left scale and the right scale differ only in the last
                            // constructor flag; the left one gets its width from param slot 0 and
                            // draws its labels left-aligned.
                            CurveScale xLeftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, false);
                            CurveLayout.PlotPadding axisPadding = new CurveLayout.PlotPadding();
                            axisPadding.width = param[0];
                            axisPadding.height = -2;
                            xLeftScale.setPlotPadding(axisPadding);
                            xLeftScale.setOwnerUnit(curve);
                            xLeftScale.setTextAlign(Paint.Align.LEFT);
                            xLeftScale.setTextSize(param[44]);
                            cursor.addChild(xLeftScale);
                        }
                        /* 右侧 */
                        {
                            CurveScale xRightScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, true);
                            CurveLayout.PlotPadding axisPadding = new CurveLayout.PlotPadding();
                            xRightScale.setPlotPadding(axisPadding);
                            xRightScale.setOwnerUnit(curve);
                            // The right scale shows its values as percentages and aligns to the
                            // right edge of the plot.
                            xRightScale.setPercentMode(true);
                            xRightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
                            xRightScale.setTextSize(param[44]);
                            cursor.addChild(xRightScale);
                        }
                    }
                    /* 横向刻度 */
                    {
                        // The bottom scale is horizontal, shows dates and draws the grid lines,
                        // with a margin of 5 on the right.
                        CurveScale yBottomScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
                        CurveLayout.PlotPadding axisPadding = new CurveLayout.PlotPadding();
                        axisPadding.rightMargin = 5;
                        yBottomScale.setPlotPadding(axisPadding);
                        yBottomScale.setOwnerUnit(curve);
                        yBottomScale.setShowDate(true);
                        yBottomScale.setDrawGrid(true);
                        yBottomScale.setTextSize(param[44]);
                        cursor.addChild(yBottomScale);
                    }
                }
                // The text layout is added to the curve before the cursor.
                curve.addChild(textLayout);
                curve.addChild(cursor);
            }
            // The root gets the same background color type and -1 width and height as the curve
            // unit, and then receives the unit as its child.
            rootLayout.setBgColorType(1);
            CurveLayout.PlotPadding plotPadding = new CurveLayout.PlotPadding();
            plotPadding.width = -1;
            plotPadding.height = -1;
            rootLayout.setPlotPadding(plotPadding);
            rootLayout.addChild(curve);
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Runs after super.onFinishInflate so the color is applied once the base view has finished
        // its own inflation.
        this.setBgColorRes(R.color.new_while);
    }
}
