/*
 * Draws a marker flag for a point on a curve: a text board, a stem line and a dot, plus an
 * animated ring and glow around the dot while the flag is selected. The caller first passes data
 * to notifyDataOk, which reads the bounds, text, anchor point and the time ids of this entry and
 * the two before it. It then calls layout(left, top), which places the board with positionFlag and
 * moves it away from the boards of sibling flags in the same parent, found by those time ids.
 * onMeasure sizes the view from the text and the stem, and onDraw paints only a main flag. start()
 * runs two postDelayed loops, one for the rings and one for the glow, and scheduleStart repeats
 * the cycle; the static mSelectedId decides which flag in the parent is selected.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;

/**
 * 标签
 */
public class CurveMarkFlagView extends View {

    private static final String TAG = "CurveMarkFlagView";
    /**
     * 间隔（px），标签与其他标签、标签与分时图边界之间的距离
     */
    private static final int GAP_PX = 10;
    /**
     * 动画的时长
     */
    private static final int ANIM_DURATION_MS = 700;
    /**
     * 长延迟
     */
    private static final int LONG_DELAY_MS = 1200;
    /**
     * 茎的最小高度
     */
    private static final int MIN_GAP_PX = 10;

    /**
     * Map key for the anchor Point that notifyDataOk reads; callers must put their entry under
     * this exact string.
     */
    public static final String KEY_PONIT_DATA = "key_point_data";

    /**
     * Map key for the lower limit used when the board hangs below the dot; notifyDataOk unboxes
     * the value to int, so a missing or non-Integer value throws.
     */
    public static final String KEY_CURVE_BOTTOM_BOUNDS = "key_curve_bottom";
    /**
     * 透明度最大值
     */
    private static final float ALPHA_MAX = 0.8f;
    /**
     * 透明度最小值
     */
    private static final float ALPHA_LOW = 0.1f;
    /**
     * 波纹圈半径递增的衰减步长
     */
    private static final float ALPHA_STEP = 0.2f;

    /**
     * 透明度初始值
     */
    private static final float ALPHA_ZERO = 0.0f;

    /**
     * 波纹圈的最大透明度
     */
    private static final float ALPHA_STEP_SMALL = 0.15f;

    /**
     * 光晕圈的最大透明度
     */
    private static final float ALPHA_MAX_SMALL = 0.3f;

    private static final float ALPHA_100_100 = 0.1f;

    /**
     * 普通延迟
     */
    private static final int SHORT_DELAY_MS = 20;
    /**
     * 重新开始动画前的延迟
     */
    private static final int START_DELAY_MS = 300;
    /**
     * 当前选中标签的id
     */
    public static String mSelectedId = String.valueOf(-1);
    /**
     * 标签的id（时间）
     */
    private String flagId;

    /**
     * 为true时不绘制波纹
     */
    private boolean idle = true;

    /**
     * Set by the pulse loop once the first ring reaches pulseMaxRadius; from then on the glow loop
     * keeps the rings growing through stepGlowAll.
     */
    private boolean rippleDone = false;
    /**
     * 波纹圈列表
     */
    private List<RippleDot> mRipples;
    /**
     * While true, both animation loops stop reposting and drawRipples skips the rings; only
     * start() on a selected flag clears it.
     */
    private boolean paused = true;
    /**
     * Stops start() from posting a second pair of loops; setSelecte(true) and the restart in
     * scheduleStart clear it first.
     */
    private boolean started = false;

    /**
     * Dot position in the same space as the bounds after the margin offset; draw code subtracts
     * layoutLeft and layoutTop to get view-local coordinates, and layout does nothing while it is
     * null.
     */
    private Point anchorPoint;
    /** 茎的高度 **/
    private int stemHeight = HexinApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);
    /** {@code flag}最上方区域的圆角矩形外边框颜色 **/
    private int boardColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_board_color);
    /** {@code flag}最上方区域的圆角矩形填充色 **/
    private int bgFullColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_bg_full_color);
    /** 选中后的背景 **/
    private int selectedBgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_selected_bg_color);
    /** {@code flag}的茎颜色 **/
    private int stemColor = boardColor;
    /** {@code flag}最上方区域选中时的文本颜色 **/
    private int selectedTextColor = HexinApplication.getInstance().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);

    /**
     * Text colour for an unselected flag; it follows boardColor, and updateColors copies it again.
     */
    private int textColor = boardColor;
    /**
     * Fill of the small dot, which drawRipples paints whether or not the flag is selected.
     */
    private int innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);
    /** {@code flag}最上方区域的文本大小 **/
    private int textSize;

    /**
     * Null until setText runs; while null, onMeasure keeps the previous flagWidth.
     */
    private String text;
    /**
     * 标签与父容器边界之间的间距
     */
    private int margin;
    /** 是否需要强制重新配置大小 **/
    private boolean needMeasure = false;

    /** 是否是主{@code flag} **/
    private boolean mainFlag = false;
    /** {@code flag}的点击区域 **/
    private Rect hitRect;
    /**
     * Time id of the previous data entry; layout finds the sibling flag with this id and avoids
     * overlapping its board.
     */
    private String prevTime;
    /**
     * Time id of the entry two places back, checked in layout's second pass.
     */
    private String prevPrevTime;

    /**
     * 是否处于选中状态
     */
    private boolean selected;
    /**
     * 小圆的半径
     */
    private int dotInnerRadius = HexinApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.yd_curve_markflag_dot_inner_radius);
    /**
     * 波纹圈的最大半径
     */
    private int pulseMaxRadius = dotInnerRadius * 2;
    /**
     * 光晕圈的最大半径
     */
    private int glowMaxRadius = dotInnerRadius * 3;

    /**
     * 波纹圈每次动画的递增值
     */
    private float pulseStep;

    /**
     * 光晕圈每次动画的递增值
     */
    private float glowStep;
    /**
     * 波纹圈半径
     */
    private float pulseRadius = dotInnerRadius;
    /**
     * 光晕圆半径
     */
    private float glowRadius = dotInnerRadius;


    /** {@code flag}的{@code top}值, 以整个{@code View}为准 **/
    private int layoutTop;
    /** {@code flag}的{@code left}值, 以整个{@code View}为准 **/
    private int layoutLeft;

    /** {@code flag}的总高度 **/
    private int flagHeight;
    /** {@code flag}的总宽度 **/
    private int flagWidth;

    /**
     * Board height: a fixed dimension plus vertical padding, set only in onMeasure, so onMeasure
     * must run before layout gives usable positions.
     */
    private int bodyHeight;


    /**
     * 为true时标签显示在点的下方，否则显示在点的上方
     */
    private boolean stemUp;

    /**
     * Board rectangle in layout coordinates, used only for overlap tests, with its own board and,
     * through findSiblingRect, with the boards of sibling flags; drawing uses hitRect.
     */
    private Rect boardRect;
    /**
     * Shared by the board, the text and the stem; each draw method sets its own style, colour and
     * alpha before use.
     */
    private Paint paint;
    /**
     * Fill paint for the rings and the glow; updateColors sets the colour and drawRipples changes
     * only the alpha for each circle.
     */
    private Paint ringPaint;

    /**
     * Left clamp for the board, from the parent's left edge plus margin, set in notifyDataOk.
     */
    private int boundsLeft;
    /**
     * Right clamp for the board and for rightward shifts in layout.
     */
    private int boundsRight;
    /**
     * Upper limit for a board drawn above its dot; a stem is never grown past it.
     */
    private int boundsTop;
    /**
     * Lower limit for a board drawn below its dot, read from the data map.
     */
    private int curveBottom;


    /**
     * Builds the lists, rects and paints once; theme colours come from field initialisers, and the
     * ring colour is set only later, by updateColors.
     */
    public CurveMarkFlagView(Context context) {
        super(context);
        this.mRipples = new ArrayList<RippleDot>();
        this.hitRect = new Rect();

        this.boardRect = new Rect();
        paint = new Paint();
        this.paint.setAntiAlias(true);
        this.textSize = HexinApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest);
        this.paint.setTextSize(textSize);
        this.ringPaint = new Paint();
        this.ringPaint.setStrokeWidth(1);
        this.ringPaint.setStyle(Paint.Style.FILL);
        this.ringPaint.setAntiAlias(true);
        this.margin = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);

    }

    /**
     * Reads all theme colours again; notifyDataOk calls it on each data update, so a theme change
     * shows on the next update.
     */
    private void updateColors() {
        this.boardColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_board_color);
        this.bgFullColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_bg_full_color);
        this.selectedBgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_selected_bg_color);
        this.stemColor = this.boardColor;
        this.selectedTextColor = HexinApplication.getInstance().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        this.textColor = this.boardColor;
        this.innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);
        final int outDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_outer_dot_color);
        this.ringPaint.setColor(outDotColor);
    }

    /**
     * 波纹圈和光晕圈是否都已扩散到最大半径
     */
    private boolean isExpanded() {
        // Checked by the glow loop: once both radii reach their maximum, the cycle ends and
        // scheduleStart restarts it.
        return pulseRadius >= pulseMaxRadius && glowRadius >= glowMaxRadius;
    }

    /**
     * Scans the parent's children from last to first and returns the board of the first flag whose
     * id equals time, or null for an empty time, a parent that is not a ViewGroup or no match.
     */
    private Rect findSiblingRect(final String time) {
        Rect prevRect = null;
        if (TextUtils.isEmpty(time)) {
            return prevRect;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int count = group.getChildCount();
            if (count > 0) {
                for (int i = count - 1; i >= 0; --i) {
                    View child = group.getChildAt(i);
                    if (child instanceof CurveMarkFlagView) {
                        CurveMarkFlagView flagView = (CurveMarkFlagView) child;
                        if (TextUtils.equals(flagView.getFlagId(), time)) {
                            // Returns a copy because layout calls intersect on the result, which
                            // replaces the rect's bounds with the overlap.
                            prevRect = new Rect(flagView.getBoardRect());
                            return prevRect;
                        }
                    }
                }
            }
        }
        return prevRect;
    }

    /**
     * Ignores the specs: width is the text width plus horizontal padding, height is board plus
     * stem plus dot radius plus glow radius, so the glow fits. Example: dot 4 gives glow 12; with
     * board 20 and stem 30, height is 20+30+4+12=66.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        if (this.text != null) {
            this.flagWidth = (int) this.paint.measureText(this.text) + getPaddingLeft() + getPaddingRight();
        }

        this.bodyHeight = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16)
                + getPaddingBottom() + getPaddingTop();
        this.flagHeight = this.bodyHeight + this.stemHeight + this.dotInnerRadius + this.glowMaxRadius;

        setMeasuredDimension(this.flagWidth, this.flagHeight);
        Logger.i(TAG, "CurveMarkFlagView_onMeasure() : [" + this.flagWidth + ", " + this.flagHeight + "]");
    }

    /**
     * Has no children to place; the public layout(left, top) works out the position and rects.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * 按锚点布局标签，与前两个标签重叠时，翻转茎的方向、调整茎的高度或向右移动标签。
     */
    public void layout(final int left, final int top) {
        Logger.i(TAG, "CurveMarkFlagView_layout() top = " + top + ", left = " + left);

        // Nothing can be placed before notifyDataOk has supplied a point.
        if (null == anchorPoint) {
            return;
        }

        // Starts each pass from the default stem, so changes from an earlier pass don't add up;
        // height depends on the stem, hence needMeasure.
        int defaultStemHeight = HexinApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);
        if (stemHeight != defaultStemHeight) {
            stemHeight = defaultStemHeight;
            needMeasure = true;
        }

        // First placement: board centred over the dot, or below it when there is no room above.
        positionFlag(top, left, anchorPoint);

        boolean isOverlap = false;
        Rect siblingRect = findSiblingRect(prevTime);
        if (siblingRect != null) {
            // Saved before intersect, because after a hit siblingRect holds only the overlap, so
            // its width and height below are those of the overlap area.
            int top1 = siblingRect.top;
            if (siblingRect.intersect(boardRect)) {
                // True when this board lies further from its dot than the sibling: lower than the
                // sibling's top when hanging below, higher when standing above.
                isOverlap = (stemUp && boardRect.top > top1)
                        || (!stemUp && boardRect.top < top1);
                if (!stemUp) {
                    // Board above the dot: first try flipping it below. Example: dot y 100, radius
                    // 4, stem 30, board 20, gap 10 gives 164, which flips if curveBottom is 200.
                    if (anchorPoint.y + dotInnerRadius + stemHeight + bodyHeight
                            + MIN_GAP_PX < curveBottom) {// 加一个间隔值
                        stemUp = true;
                        // View top starts glowMaxRadius above the dot so the glow fits, or at top
                        // when the dot is closer to the edge than its radius.
                        layoutTop = top
                                + (anchorPoint.y >= dotInnerRadius ? (anchorPoint.y - glowMaxRadius) : 0);
                        setRectBounds(layoutLeft, anchorPoint.y + stemHeight
                                + dotInnerRadius, layoutLeft + flagWidth, anchorPoint.y
                                + stemHeight + bodyHeight + dotInnerRadius, boardRect);
                    } else {
                        // Shift right by the overlap width plus gap only if the board stays inside
                        // boundsRight and its left edge does not pass the dot; this keeps the stem
                        // inside the board.
                        if (layoutLeft + flagWidth + siblingRect.width() + GAP_PX <= boundsRight
                                && layoutLeft + siblingRect.width() + GAP_PX <= anchorPoint.x) {
                            layoutLeft += siblingRect.width() + GAP_PX;
                            // Keeps the left edge at least glowMaxRadius left of the dot. Example:
                            // left 50 plus overlap 20 plus gap 10 is 80; with dot x 85 and glow 12
                            // it becomes 73.
                            if (layoutLeft > anchorPoint.x - glowMaxRadius) {
                                layoutLeft = anchorPoint.x - glowMaxRadius;
                            }
                            setRectBounds(layoutLeft, layoutTop, layoutLeft + flagWidth,
                                    layoutTop + bodyHeight, boardRect);
                        } else if (isOverlap) {
                            // Board above the sibling: raise it by a longer stem if it stays below
                            // boundsTop; positionFlag runs again and may cut the stem back.
                            if (layoutTop - siblingRect.height() - GAP_PX > boundsTop) {
                                stemHeight += siblingRect.height() + GAP_PX;
                                positionFlag(top, left, anchorPoint);
                                needMeasure = true;
                            } else {
                                // No room above: shorten the stem so the board drops below the
                                // sibling, only if it still clears the dot by the gap.
                                if (boardRect.bottom + bodyHeight * 2 - siblingRect.height() < anchorPoint.y - dotInnerRadius
                                        - GAP_PX) {
                                    stemHeight -= bodyHeight * 2 - siblingRect.height() + GAP_PX;
                                    positionFlag(top, left, anchorPoint);
                                    needMeasure = true;
                                }

                            }
                        } else {
                            // Board below the sibling's top: shorten the stem to pull it under the
                            // sibling if it still clears the dot, otherwise raise it past the
                            // sibling.
                            if (layoutTop + bodyHeight + siblingRect.height() + GAP_PX < anchorPoint.y - dotInnerRadius) {
                                stemHeight -= siblingRect.height() + GAP_PX;
                                positionFlag(top, left, anchorPoint);
                                needMeasure = true;
                            } else {
                                if (boardRect.top - (bodyHeight * 2 - siblingRect.height()) > boundsTop + GAP_PX) {
                                    stemHeight += bodyHeight * 2 - siblingRect.height() + GAP_PX;
                                    positionFlag(top, left, anchorPoint);
                                    needMeasure = true;
                                }

                            }
                        }
                    }
                } else {
                    // Board below the dot: same rightward shift, keeping the board's top at dot y
                    // plus stem plus radius.
                    if (layoutLeft + flagWidth + siblingRect.width() + GAP_PX <= boundsRight
                            && layoutLeft + siblingRect.width() + GAP_PX <= anchorPoint.x) {
                        layoutLeft += siblingRect.width() + GAP_PX;
                        if (layoutLeft > anchorPoint.x - glowMaxRadius) {
                            layoutLeft = anchorPoint.x - glowMaxRadius;
                        }
                        setRectBounds(layoutLeft, anchorPoint.y + stemHeight
                                + dotInnerRadius, layoutLeft + flagWidth, anchorPoint.y
                                + stemHeight + bodyHeight + dotInnerRadius, boardRect);
                    } else if (isOverlap) {
                        // Push the board further down if it still ends above curveBottom,
                        // otherwise lift it by about two board heights while it stays below the
                        // dot.
                        if (boardRect.bottom + siblingRect.height() + GAP_PX <= curveBottom) {
                            stemHeight += siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                        } else {
                            if (boardRect.top - (bodyHeight * 2 - siblingRect.height()) > anchorPoint.y + dotInnerRadius
                                    + GAP_PX) {
                                stemHeight -= bodyHeight * 2 - siblingRect.height() + GAP_PX;
                                positionFlag(top, left, anchorPoint);
                                needMeasure = true;
                            }

                        }
                    } else {
                        // Pull the board up by a shorter stem if it stays below the dot, otherwise
                        // push it past the sibling while it ends above curveBottom by the gap.
                        if (boardRect.top - siblingRect.height() - GAP_PX > anchorPoint.y + dotInnerRadius) {
                            stemHeight -= siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                        } else {
                            if (boardRect.bottom + (bodyHeight * 2 - siblingRect.height()) < curveBottom - GAP_PX) {
                                stemHeight += bodyHeight * 2 - siblingRect.height() + GAP_PX;
                                positionFlag(top, left, anchorPoint);
                                needMeasure = true;
                            }

                        }
                    }
                }
            }
        }

        // Second pass against the flag two entries back, tested against the board as the first
        // pass left it.
        siblingRect = findSiblingRect(prevPrevTime);
        if (siblingRect != null) {
            int top2 = siblingRect.top;
            if (siblingRect.intersect(boardRect)) {
                boolean moved = false;
                isOverlap = (stemUp && boardRect.top > top2)
                        || (!stemUp && boardRect.top < top2);

                if (layoutLeft + flagWidth + siblingRect.width() + GAP_PX <= boundsRight
                        && layoutLeft + siblingRect.width() + GAP_PX <= anchorPoint.x) {
                    layoutLeft += siblingRect.width() + GAP_PX;
                    if (layoutLeft > anchorPoint.x - glowMaxRadius) {
                        layoutLeft = anchorPoint.x - glowMaxRadius;
                    }
                    // A shift keeps the current direction, so the vertical edges come from stemUp
                    // and not from positionFlag, which would undo the shift.
                    int tp, btm;
                    if (stemUp) {
                        tp = anchorPoint.y + stemHeight + dotInnerRadius;
                        btm = anchorPoint.y + stemHeight + bodyHeight + dotInnerRadius;
                    } else {
                        tp = layoutTop;
                        btm = tp + bodyHeight;
                    }
                    setRectBounds(layoutLeft, tp, layoutLeft + flagWidth, btm, boardRect);
                    moved = true;
                } else if (stemUp) {
                    if (isOverlap) {
                        if (boardRect.bottom + siblingRect.height() + GAP_PX <= curveBottom) {
                            stemHeight += siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                            moved = true;
                        }
                    } else {
                        if (boardRect.top - siblingRect.height() - GAP_PX > anchorPoint.y + dotInnerRadius) {
                            stemHeight -= siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                            moved = true;
                        }

                    }
                } else if (!stemUp) {
                    if (isOverlap) {
                        if (boardRect.top - siblingRect.height() - GAP_PX > boundsTop) {
                            stemHeight += siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                            moved = true;
                        }

                    } else {
                        if (boardRect.bottom + siblingRect.height() + GAP_PX < anchorPoint.y
                                - dotInnerRadius) {
                            stemHeight -= siblingRect.height() + GAP_PX;
                            positionFlag(top, left, anchorPoint);
                            needMeasure = true;
                            moved = true;
                        }

                    }
                }
                if (!moved) {
                    // 以上调整都没有执行，则调整茎的高度，并把标签向右移动一点
                    if (stemUp && !isOverlap) {
                        // No stem change fitted: a board on the inner side gets a 10 px stem,
                        // close to its dot.
                        stemHeight = 10;
                        needMeasure = true;
                    } else if (!stemUp && !isOverlap) {
                        stemHeight = 10;
                        needMeasure = true;
                    } else if (stemUp && isOverlap) {
                        // An outer board goes as far as it can: its bottom ends 10 px above
                        // curveBottom. Example: bottom 150 and curveBottom 200 add 40 to the stem.
                        stemHeight += curveBottom - boardRect.bottom - 10;
                        needMeasure = true;
                    } else if (!stemUp && isOverlap) {
                        // Same for a board above the dot: its top ends 10 px below boundsTop.
                        stemHeight += boardRect.top - boundsTop - 10;
                        needMeasure = true;
                    }
                    // Shift by the smaller of the room to boundsRight and the distance from the
                    // board's left edge to the dot, each less 10, never negative. Example: right
                    // room 50-10=40 and dot distance 20-10=10 give 10.
                    int offx = Math
                            .min(boundsRight - boardRect.right - 10, anchorPoint.x
                                    - boardRect.left - 10);
                    if (offx < 0) {
                        offx = 0;
                    }
                    layoutLeft += offx;

                    // Rebuilds layoutTop and boardRect here and not through positionFlag, which
                    // would re-centre the board and drop the shift.
                    if (stemUp) {
                        layoutTop = top
                                + (anchorPoint.y < dotInnerRadius ? 0
                                : (anchorPoint.y - glowMaxRadius));
                        setRectBounds(layoutLeft, anchorPoint.y + stemHeight
                                + dotInnerRadius, layoutLeft + flagWidth, anchorPoint.y
                                + stemHeight + bodyHeight + dotInnerRadius, boardRect);
                    } else {
                        layoutTop = top
                                + (anchorPoint.y - dotInnerRadius - stemHeight - bodyHeight);
                        setRectBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop
                                + bodyHeight, boardRect);
                    }
                }
            }
        }
        if (needMeasure) {
            Logger.i(TAG, "CurveMarkFlagView_layout() : " + this.text
                    + " need force measure");
            // Re-measures because flagHeight includes stemHeight; onMeasure ignores its arguments
            // and sets the new size directly.
            this.onMeasure(0, 0);
            needMeasure = false;
        }

        // hitRect is view-local: the board is at the top of the view when it stands above the dot
        // and at the bottom when it hangs below; drawBoard also draws there.
        if (!this.stemUp) {
            setRectBounds(0, 0, flagWidth, bodyHeight, hitRect);
        } else {
            setRectBounds(0, flagHeight - bodyHeight, flagWidth, flagHeight, hitRect);
        }

    }

    /**
     * Centres the board on p.x, clamped to the bounds (the right clamp wins if the flag is wider),
     * then puts it above the dot if it fits below boundsTop. Otherwise the stem shrinks to the
     * room left if that is at least MIN_GAP_PX, else the board flips below. Example: y 60, radius
     * 4, board 20, top 10, stem 30: 60-4-30-20=6 is at most 10, room 60-4-20-10=26, so the stem
     * becomes 26.
     */
    private void positionFlag(final int top, final int left, final Point p) {
        layoutLeft = left + (p.x - flagWidth / 2);
        if (layoutLeft < boundsLeft) {
            layoutLeft = boundsLeft;
        }
        if (layoutLeft + flagWidth > boundsRight) {
            layoutLeft = boundsRight - flagWidth;
        }

        if (p.y - dotInnerRadius - stemHeight - bodyHeight <= boundsTop) {
            if (p.y - dotInnerRadius - bodyHeight - boundsTop >= MIN_GAP_PX) {
                stemHeight = p.y - dotInnerRadius - bodyHeight - boundsTop;
                stemUp = false;
                layoutTop = top + (p.y - dotInnerRadius - stemHeight - bodyHeight);
                setRectBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop
                        + bodyHeight, boardRect);
            } else {
                stemUp = true;
                layoutTop = top + (p.y >= dotInnerRadius ? (p.y - glowMaxRadius) : 0);
                setRectBounds(layoutLeft, p.y + stemHeight + dotInnerRadius, layoutLeft
                        + flagWidth, p.y + stemHeight + bodyHeight + dotInnerRadius, boardRect);
            }
        } else {
            stemUp = false;
            layoutTop = top + (p.y - dotInnerRadius - stemHeight - bodyHeight);
            setRectBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop
                    + bodyHeight, boardRect);
        }
    }

    /**
     * Puts both radii back at the dot radius and makes each step a tenth of the way to its
     * maximum, so each loop takes about ten ticks. Example: radius 4 gives pulse step 0.4 to 8 and
     * glow step 0.8 to 12.
     */
    private void resetRipples() {
        idle = false;
        rippleDone = false;

        this.pulseRadius = this.dotInnerRadius;
        this.glowRadius = this.dotInnerRadius;
        this.pulseStep = (1.0f * this.pulseMaxRadius - this.dotInnerRadius) / 10;
        this.glowStep = (1.0f * this.glowMaxRadius - this.dotInnerRadius) / 10;

        // 创建 4 个波纹圈
        this.mRipples.clear();
        // Four rings, each starting at the dot radius and fully transparent.
        for (int i = 0; i < 4; ++i) {
            mRipples.add(new RippleDot(this.dotInnerRadius, 0));
        }
    }

    /**
     * Every caller passes boardRect or hitRect, both made in the constructor, so the rect is
     * updated in place.
     */
    private void setRectBounds(int left, int top, int right, int bottom, Rect rect) {
        if (null == rect) {
            rect = new Rect();
        }
        rect.set(left, top, right, bottom);
    }

    /**
     * 每70ms扩散一次波纹圈，直到达到最大半径
     */
    private void scheduleWidthAnim() {
        if (paused || !selected) {
            return;
        }

        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Once the first ring is at its maximum, this loop ends and the glow loop moves
                // the rings from then on.
                if (pulseRadius >= pulseMaxRadius) {
                    rippleDone = true;
                    return;
                }
                if (paused) {
                    return;
                }

                // Reposts before stepping, so ticks keep a 70 ms rhythm; the checks at the top of
                // the next run end the loop.
                scheduleWidthAnim();
                pulseRadius = stepPulse();
                if (pulseRadius > pulseMaxRadius) {
                    pulseRadius = pulseMaxRadius;
                }
                invalidate();
            }
        }, 70);
    }

    /**
     * 每120ms扩散一次光晕圈，全部扩散完后重新开始动画
     */
    private void scheduleGlowAnim() {
        if (paused || !selected) {
            return;
        }

        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both circles are at their maximum: hand over to scheduleStart, which hides the
                // rings and restarts the cycle.
                if (isExpanded()) {
                    scheduleStart();
                    return;
                }
                if (paused) {
                    return;
                }

                scheduleGlowAnim();
                // After the pulse is done, the rings keep growing and fade as the glow nears its
                // maximum.
                if (rippleDone) {
                    stepGlowAll();
                }
                glowRadius += glowStep;
                if (glowRadius > glowMaxRadius) {
                    glowRadius = glowMaxRadius;
                }
                invalidate();
            }
        }, 120);
    }

    /**
     * Gives every ring the same alpha, which falls as the glow catches up on the pulse. Example:
     * radius 4, pulse 8, glow 10, max gap 4: 0.15-0.15*2/4 = 0.075, so alpha 19.
     */
    private void stepGlowAll() {
        if (mRipples == null || mRipples.size() == 0) {
            return;
        }
        for (int i = 0, size = mRipples.size(); i < size; ++i) {
            RippleDot wader = mRipples.get(i);
            float len = glowRadius - pulseRadius;
            float delen = glowMaxRadius - pulseMaxRadius;
            float alpha = 0.15f - 0.15f * len / delen;
            wader.radius += pulseStep;
            wader.alpha = (int) (alpha * 255);
        }
    }

    // 扩散波纹圈，半径越大越不透明，返回第一个圈的半径
    private float stepPulse() {
        // With no rings it returns the maximum, so the pulse loop ends on its next run.
        if (mRipples == null || mRipples.size() == 0) {
            return pulseMaxRadius;
        }

        for (int i = 0, size = mRipples.size(); i < size; ++i) {
            RippleDot wader = mRipples.get(i);
            final float len = wader.radius - this.dotInnerRadius;
            final float delen = pulseMaxRadius - this.dotInnerRadius;
            // Alpha rises with the radius, from 0 at the dot radius to 0.15 at the maximum.
            // Example: radius 6 between 4 and 8 gives 0.075*255, so 19.
            final float alpha = ALPHA_ZERO - ALPHA_STEP_SMALL * (1 - len / delen);
            wader.alpha = (int) ((alpha + ALPHA_STEP_SMALL) * 255);
            if (i == 0) {
                wader.radius += pulseStep;
            } else {
                // Ring i grows at (1-0.2*i) of the step (1, 0.8, 0.6, 0.4), so the rings spread
                // apart; ring 0 is fastest and its radius is returned.
                wader.radius += pulseStep * (1 - i * ALPHA_STEP);
            }
        }

        return mRipples.get(0).radius;
    }

    /**
     * 动画结束后隐藏波纹，稍后重新开始动画
     */
    private void scheduleStart() {
        // A hidden flag stops cycling, and started stays true, so start() does nothing until
        // setSelecte(true) or onDestory clears it.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // 20 ms later the rings are hidden; at 300 ms started is cleared and start()
                // resets and reposts both loops.
                idle = true;
                invalidate();
            }
        }, SHORT_DELAY_MS);


        postDelayed(new Runnable() {

            @Override
            public void run() {
                started = false;
                start();
            }
        }, START_DELAY_MS);
    }

    /**
     * hitRect is view-local, so x and y must be in this view's coordinates.
     */
    public boolean containsPoint(final float x, final float y) {
        return this.hitRect.contains((int) x, (int) y);
    }

    /**
     * 是否是主{@code flag}
     */
    public boolean isMainFlag() {
        return this.mainFlag;
    }

    /**
     * 设置是否是主{@code flag}
     */
    public void setIsMainFlag(boolean mainFlag) {
        this.mainFlag = mainFlag;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Stores null as an empty string, so measuring and drawing never receive null.
     */
    public void setText(String text) {
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
    }

    /**
     * Returns the live rect; findSiblingRect copies it before layout changes it.
     */
    private Rect getBoardRect() {
        return this.boardRect;
    }

    /**
     * Rounded-up span from ascent to descent, used to place the text baseline.
     */
    private float getFontHeight() {
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 用数据列表中第{@code index}项更新标签，数据无效时隐藏标签
     */
    public void notifyDataOk(final int index, final ArrayList<HashMap<String, Object>> data) {
        if (data == null || index < 0 || index >= data.size()) {
            setVisibility(GONE);
            return;
        }

        // Assumes the parent is a ViewGroup; the bounds come from the parent's own edges in its
        // container, inset by margin.
        ViewGroup parent = (ViewGroup) getParent();
        boundsLeft = parent.getLeft() + this.margin;
        boundsRight = parent.getRight() - this.margin;
        boundsTop = parent.getTop() + this.margin;
        HashMap<String, Object> flagData = data.get(index);
        curveBottom = (int) flagData.get(KEY_CURVE_BOTTOM_BOUNDS);

        setText((String) flagData.get("stockName"));
        Point pt = (Point) flagData.get(KEY_PONIT_DATA);

        // Each branch reads "time" for the id; prevTime and prevPrevTime are set only when those
        // entries exist, and otherwise keep earlier values.
        if (index <= 0) {
            this.flagId = (String) flagData.get("time");
        } else {
            this.flagId = (String) flagData.get("time");
            if (index > 0) {
                this.prevTime = (String) data.get(index - 1).get("time");
            }
            if (index > 1) {
                this.prevPrevTime = (String) data.get(index - 2).get("time");
            }
        }

        // Selection compares the static id shared by every flag, so setting mSelectedId affects
        // all of them on their next update.
        this.selected = TextUtils.equals(mSelectedId, flagId);

        updateColors();
        this.anchorPoint = pt;
        if (this.anchorPoint != null) {
            // Shifts the Point object taken from the map itself by the margin, so the map entry
            // changes too.
            this.anchorPoint.offset(this.margin, this.margin);
        }
        // Only a selected flag animates; the others draw a still dot.
        if (selected) {
            start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Logger.i(TAG, "CurveMarkFlagView_onDraw() :");
        super.onDraw(canvas);
        int count = canvas.save();
        // Only the main flag draws anything; other flags still lay out and hit-test. The dot is
        // drawn last, over the end of the stem.
        if (mainFlag) {
            // 1. 画文本 和 矩形边框
            drawBoard(canvas);
            // 2. 画线
            drawStem(canvas);
            // 3. 画渐变圆
            drawRipples(canvas);
        }

        canvas.restoreToCount(count);
    }

    /**
     * Set on a down event inside hitRect; a click needs both down and up inside.
     */
    private boolean pressed;

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event outside the board returns false, so touches fall through to the
                // views behind.
                if (this.hitRect.contains((int) event.getX(), (int) event.getY())) {
                    this.pressed = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moving off the board cancels the press for the rest of the gesture.
                if (!this.hitRect.contains((int) event.getX(), (int) event.getY())) {
                    this.pressed = false;
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean consumed = true;
                if (this.pressed && this.hitRect.contains((int) event.getX(), (int) event.getY())) {
                    performClick();
                } else {
                    consumed = false;
                }
                this.pressed = false;
                return consumed;
            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                return true;
            default:
                break;
        }
        return false;
    }

    private void drawBoard(final Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        this.paint.setAlpha(255);
        this.paint.setStyle(Paint.Style.FILL);

        // A selected board is filled opaque; otherwise the fill goes through an alpha layer, 1 px
        // inside hitRect, with alpha 180 or 120 (of 255) chosen by the current theme id.
        if (this.selected) {
            this.paint.setColor(this.selectedBgColor);
            canvas.drawRoundRect(new RectF(this.hitRect.left, this.hitRect.top,
                    this.hitRect.right, this.hitRect.bottom), 2, 2, this.paint);
        } else {
            final int alpha = ThemeManager.getCurrentTheme() == 1 ? 180 : 120;
            int count = canvas.saveLayerAlpha(this.hitRect.left + 1, this.hitRect.top + 1,
                    this.hitRect.right - 1, this.hitRect.bottom - 1, alpha,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            this.paint.setColor(this.bgFullColor);
            canvas.drawRoundRect(new RectF(this.hitRect.left, this.hitRect.top,
                    this.hitRect.right, this.hitRect.bottom), 2, 2, this.paint);
            canvas.restoreToCount(count);
        }
        // Then a 1 px rounded border in boardColor over either fill.
        this.paint.setStrokeWidth(1);
        this.paint.setColor(this.boardColor);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(this.hitRect.left, this.hitRect.top, this.hitRect.right,
                this.hitRect.bottom), 2, 2, this.paint);
        this.paint.setStrokeWidth(0);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);

        this.paint.setTypeface(Typeface.DEFAULT);
        if (this.selected) {
            this.paint.setColor(this.selectedTextColor);
        } else {
            this.paint.setColor(this.textColor);
        }
        this.paint.setTextSize(this.textSize);
        float fontHeight = getFontHeight();
        float tw = this.paint.measureText(this.text);

        // Centres the text across flagWidth; the baseline sits at half the board height plus a
        // third of the font height. Example: board 20 and font 12 give top+10+4.
        float startX = this.hitRect.left + (this.flagWidth - tw) / 2;
        float startY = this.hitRect.top + bodyHeight / 2 + fontHeight / 3;

        canvas.drawText(this.text, startX, startY, this.paint);
    }

    private void drawRipples(final Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.innerDotColor);
        // 画小圆点
        canvas.drawCircle(this.anchorPoint.x - this.layoutLeft, this.anchorPoint.y
                - this.layoutTop, this.dotInnerRadius, this.paint);

        if (!this.selected) {
            return;
        }

        // Rings show only while the cycle runs; scheduleStart sets idle to hide them between
        // cycles.
        if (this.idle || this.paused) {
            return;
        }

        // 画波纹圈
        for (int i = 0, size = this.mRipples.size(); i < size; ++i) {
            RippleDot wader = this.mRipples.get(i);
            this.ringPaint.setAlpha(wader.alpha);
            canvas.drawCircle(this.anchorPoint.x - this.layoutLeft, this.anchorPoint.y
                    - this.layoutTop, wader.radius, this.ringPaint);
        }

        // 画光晕圈，半径越大越透明
        int alpha = (int) (255 * (ALPHA_MAX_SMALL - (ALPHA_MAX_SMALL - ALPHA_LOW) * (this.glowRadius - this.dotInnerRadius)
                / (this.glowMaxRadius - this.dotInnerRadius)));
        this.ringPaint.setAlpha(alpha);
        canvas.drawCircle(this.anchorPoint.x - this.layoutLeft, this.anchorPoint.y
                - this.layoutTop, this.glowRadius, this.ringPaint);

    }

    private void drawStem(final Canvas canvas) {// 画茎
        if (canvas == null) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.stemColor);
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(1);

        // A board below the dot gets a line from the dot's lower edge down to the board's top;
        // otherwise from the dot's upper edge up to the board's bottom.
        if (this.stemUp) {
            canvas.drawLine(this.anchorPoint.x - this.layoutLeft, this.anchorPoint.y
                            - this.layoutTop + this.dotInnerRadius, this.anchorPoint.x - this.layoutLeft,
                    this.hitRect.top, this.paint);
        } else {
            canvas.drawLine(this.anchorPoint.x - this.layoutLeft, this.anchorPoint.y
                            - this.layoutTop - this.dotInnerRadius, this.anchorPoint.x - this.layoutLeft,
                    this.hitRect.bottom, this.paint);
        }
    }

    /**
     * Does nothing if unchanged. Selecting clears started so start() posts fresh loops;
     * deselecting sets paused, so pending runs return without reposting.
     */
    public void setSelecte(final boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        if (this.selected && started) {
            started = false;
        }
        this.paused = !selected;
        this.idle = !selected;
        invalidate();

        if (this.selected) {
            start();
        }
    }

    /**
     * For an unselected flag this only resets the rings; both schedule methods return at once
     * because selected is false.
     */
    public void start() {
        if (started) {
            return;
        }
        if (selected) {
            paused = false;
            idle = false;
            started = true;
        }
        resetRipples();
        scheduleWidthAnim();
        scheduleGlowAnim();
    }

    /**
     * Clears the selection, ids and animation flags; pending runs then stop, since selected is
     * false. anchorPoint, the map's Point, is set to (0,0).
     */
    public void onDestory() {
        if (mRipples != null) {
            mRipples.clear();
        }
        selected = false;
        paused = true;
        idle = true;
        started = false;
        prevTime = null;
        prevPrevTime = null;
        if (anchorPoint != null) {
            anchorPoint.set(0, 0);
        }
        flagId = null;
    }

    public String getFlagId() {
        return flagId;
    }

    /**
     * Result of the last layout call, for the caller to place the view.
     */
    public int getLayoutTop() {
        return layoutTop;
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    /**
     * Reports the flag's own selection, not View's selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * 波纹圈
     */
    public class RippleDot {

        /** 透明度 **/
        public int alpha;

        /**
         * 半径
         */
        public float radius;

        /**
         * resetRipples creates each ring at the dot radius with alpha 0; alpha is 0–255 and goes
         * straight to ringPaint.setAlpha.
         */
        public RippleDot(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
