/*
 * Draws a row of vertical bars, one per row of the fund-flow model's table, each with a label
 * truncated to five characters at the bottom, the row's value string above it, a bar scaled
 * against the model's maximum, and a thin underline. setFundFlowDataModel stores the model, caches
 * its maximum, splits the screen width into bar widths and gaps, computes the text and bar
 * baselines, then posts a redraw; onSizeChanged recomputes the baselines when the height changes.
 * Touch handling maps an x position to a slot with the same left-to-right stepping that drawing
 * uses. The click listener fires only when the finger goes down and up on the same slot and that
 * row has a non-empty value string. Dimensions and the paint come from onFinishInflate, or are set
 * up lazily on the first setFundFlowDataModel call when the view was built in code.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.R;

import unnamed.BanKuaiFundFlowModel;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.SystemDimensKt;
import unnamed.TableData;
import unnamed.ThemeUtil;

/**
 * 板块资金流表格
 */
public class BanKuaiFundFlowView extends View {
    /**
     * 前端目前只需要抽取5个字符
     */
    private static final int MAX_LABEL_LENGTH = 5;
    /**
     * Shared by drawItems and measureText. It stays null until initPaint runs, and
     * setFundFlowDataModel treats null as the sign that the view was not inflated and its
     * dimensions still need setting up.
     */
    private Paint paint;

    /**
     * 条目名称尺寸
     */
    private float labelTextSize;
    /**
     * 条目名称基线
     */
    private float labelBaseline;

    /** 条目值尺寸 */
    private float valueTextSize;
    /** 条目值基线*/
    private float valueBaseline;

    /**
     * 事件监听器
     */
    private OnFundFlowItemClickListener itemClickListener;
    /**
     * 板块资金流数据模型
     */
    private BanKuaiFundFlowModel banKuaiFundFlowModel = null;

    /**
     * Current bar width in pixels. computeBarWidths sets it, and it falls back to defaultBarWidth
     * when there is no data.
     */
    private float barWidth;
    private float defaultBarWidth;
    /**
     * Current horizontal gap between neighbouring bars. computeBarWidths can widen it to spread
     * the bars across the available width.
     */
    private float itemSpacing;
    private float defaultItemSpacing;
    /**
     * Y of the bars' bottom edge and the underline's top edge. updateBaselines sets it, and bars
     * grow upward from it.
     */
    private float barBaseline;
    /**
     * How far each underline extends past both sides of its bar.
     */
    private float underlineOverhang;

    /**
     * 下划线高度
     */
    private float underlineHeight;
    /**
     * 最大值
     */
    private float maxValue = -1;

    //////////////////////////////// 事件处理 ////////////////////////////////

    /**
     * 当前按压状态
     */
    private boolean pressed;
    /**
     * 当前按压的索引
     */
    private int pressedIndex = -1;

    /**
     * 获取坐标所在条目的索引
     */
    private int getItemIndexAt(float x, float y) {
        // Returns -1, the same "no item" result as a miss, when there is nothing to hit.
        if (banKuaiFundFlowModel == null || !banKuaiFundFlowModel.hasData()) {
            return -1;
        }

        TableData tableData = banKuaiFundFlowModel.getTableData();
        int count = tableData.count;

        float left = 0;
        float right = 0;

        // Each slot spans its bar plus half a gap on each side, so every gap is split between its
        // two neighbours. With padding 0, bar 36 and spacing 12, slot 0 is [-6,42), slot 1 is
        // [42,90) and slot 2 is [90,138), so a touch at x=50 gives 1.
        for (int idx = 0; idx < count; idx++) {
            if (idx == 0) {
                left = getPaddingLeft() - itemSpacing / 2.0f;
                right = getPaddingLeft() + barWidth + itemSpacing / 2.0f;
            } else {
                left = right;
                right = right + barWidth + itemSpacing;
            }

            // Only x picks the slot. Any y inside the view's height counts, including the label
            // and value text areas.
            if (x >= left && x < right && y >= 0 && y <= getHeight()) {
                return idx;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer-down and pointer-up events from extra fingers, which
        // carry a pointer index, fall through to the default case.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A press is armed only when the down lands on a slot. A miss stores -1 and leaves
                // pressed as it was.
                pressedIndex = getItemIndexAt(event.getX(), event.getY());
                if (pressedIndex != -1) {
                    pressed = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int currIdx = getItemIndexAt(event.getX(), event.getY());
                // Sliding onto another slot, or off all slots, disarms the press, and sliding back
                // does not re-arm it.
                if (currIdx != pressedIndex) {
                    pressed = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int currIdx = getItemIndexAt(event.getX(), event.getY());
                // A click needs an armed press and an up on the very slot that was pressed.
                if (pressed && currIdx != -1 && currIdx == pressedIndex) {
                    // A row with an empty value string produces no click even when its slot is
                    // hit.
                    if (itemClickListener != null && banKuaiFundFlowModel != null
                            && !ResourceUtils.isEmpty(banKuaiFundFlowModel.getTableData()
                            .getString(currIdx, 34391))) {
                        EQBasicStockInfo info = banKuaiFundFlowModel.getStockInfo(currIdx);
                        itemClickListener.onItemClick(currIdx, info);
                    }
                    // pressedIndex is kept until the next down or cancel. Only the armed flag is
                    // cleared here.
                    pressed = false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                pressed = false;
                pressedIndex = -1;
                break;
            }
            default:
                break;
        }
        // The view always consumes the event, so it keeps receiving the move and up events that
        // follow a down.
        return true;
    }

    /////////////////////////////// 方法定义 ////////////////////////////////
    /**
     * 初始化dimens
     */
    private void initDimens() {
        // 标签尺寸
        labelTextSize = getDimen(com.evtanix.input.R.dimen.hxui_dp_11);
        // 值尺寸
        valueTextSize = getDimen(com.evtanix.input.R.dimen.hxui_dp_11);

        // 默认条目宽度
        defaultBarWidth = getDimen(com.evtanix.input.R.dimen.hxui_dp_36);
        // The current width starts at the default until computeBarWidths replaces it.
        barWidth = defaultBarWidth;

        // 默认条目间间距
        defaultItemSpacing = getDimen(com.evtanix.input.R.dimen.hxui_dp_12);
        itemSpacing = defaultItemSpacing;

        /**
         * 底部下划线伸出左右各4dp
         */
        underlineOverhang = getDimen(com.evtanix.input.R.dimen.hxui_dp_4);

        /**
         * 下划线皆为一个像素
         */
        underlineHeight = 1;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Text size and colour are set again before each text, bar and underline is drawn, so
        // nothing is configured here beyond anti-aliasing.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 获取资金流数据模型
     * @return 板块资金流数据模型
     */
    public BanKuaiFundFlowModel getBanKuaiFundFlowModel() {
        return banKuaiFundFlowModel;
    }

    /**
     * 设置资金流数据
     * @param dataModel 资金流数据模型
     */
    public void setFundFlowDataModel(BanKuaiFundFlowModel dataModel) {
        // onFinishInflate does not run for a view built in code, so the first data set initialises
        // dimensions and paint instead.
        if (paint == null) {
            initDimens();
            initPaint();
        }
        this.banKuaiFundFlowModel = dataModel;
        // A null or empty model is still stored, so the next draw paints nothing. However, no
        // redraw is posted here, and the cached maxValue and widths keep their old values.
        if (banKuaiFundFlowModel != null && banKuaiFundFlowModel.hasData()) {
            // 设置最大值
            maxValue = banKuaiFundFlowModel.getMaxValue();
            // 计算条目宽度
            computeBarWidths();
            // 更新基线
            updateBaselines();
            //  提交重绘
            postInvalidate();
        }
    }

    /**
     * 设置条目点击事件监听器
     * @param itemClickListener 条目点击事件监听器
     */
    public void setOnFundFlowItemClickListener(OnFundFlowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (banKuaiFundFlowModel != null && banKuaiFundFlowModel.hasData()) {
            // 绘制条目
            drawItems(canvas, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All baselines are measured up from the bottom of the view, so they must follow any
        // height change.
        updateBaselines();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 初始化参数
        initDimens();

        // 初始化画笔
        initPaint();
    }

    /**
     * Splits the screen width, not the view's measured width, among count bars. With 5 rows, 400
     * px after padding and defaults of 36 and 12, 5*36+4*12=228 fits, so bars stay 36 and spacing
     * becomes (400-180)/4=55. With 200 px, bars shrink to (200-48)/5=30.4 and spacing stays 12.
     */
    private void computeBarWidths() {
        // 按屏幕宽度计算条目宽度和间距
        int measuredWidth = ScreenUtil.getScreenWidth();
        if (banKuaiFundFlowModel == null || banKuaiFundFlowModel.getTableData() == null) {
            barWidth = defaultBarWidth;
            itemSpacing = defaultItemSpacing;
            return;
        }
        TableData tableData = banKuaiFundFlowModel.getTableData();
        int count = tableData.count;

        if (count <= 0) {
            barWidth = defaultBarWidth;
            itemSpacing = defaultItemSpacing;
            return;
        }
        // Horizontal room left for bars and gaps once the left and right padding are removed.
        float itemWidth = measuredWidth - getPaddingLeft() - getPaddingRight();

        // The comparison is strict. An exact fit takes the shrink branch, which gives the defaults
        // back anyway.
        if (itemWidth > defaultBarWidth * count + defaultItemSpacing * (count - 1)) {
            // 如果所有条目以默认宽度填充后够显示
            barWidth = defaultBarWidth;
            itemSpacing = (itemWidth - barWidth * count) / (count - 1);
        } else {
            barWidth = (itemWidth - defaultItemSpacing * (count - 1)) / count;
            itemSpacing = defaultItemSpacing;
        }
    }

    /**
     * Stacks the layout from the bottom up: the label baseline sits one descent above the bottom
     * padding, the value line sits above the label text and a dp_4 gap, and the bar base sits
     * above the value text, a dp_1 gap and the underline.
     */
    private void updateBaselines() {

        /**
         * 标签底部基线
         */
        float xLabel = getHeight() - getPaddingBottom();
        // A local Paint is used only for font metrics. It works before initPaint has run and
        // leaves the drawing paint's text size untouched.
        Paint paint = new Paint();

        // 计算标签底部和标签高度
        paint.setTextSize(labelTextSize);
        // descent is positive and ascent is negative, so descent - ascent used below is the full
        // text height.
        labelBaseline = xLabel - paint.descent();

        // 值底部距离标签底部距离(dp_1)
        float topDis = getDimen(R.dimen.dp_1);

        // 又比标签上移(值(文本高度+dp_1) + 标签( 标签文本高度 + topDis + dp_1))
        xLabel = xLabel - getDimen(R.dimen.dp_4) - (paint.descent() - paint.ascent());
        paint.setTextSize(valueTextSize);
        valueBaseline = xLabel - paint.descent();

        // Moves up past the value text, the dp_1 gap and the one-pixel underline. The bars stand
        // on this line.
        xLabel = xLabel - topDis - (paint.descent() - paint.ascent()) - underlineHeight;
        barBaseline = xLabel;
    }


    /**
     * Draws each visible row and collects "label value" pairs into the view's content description
     * for screen readers.
     */
    private void drawItems(Canvas canvas, Paint paint) {

        // 待描述内容描述
        StringBuilder builder = new StringBuilder();

        TableData tableData = banKuaiFundFlowModel.getTableData();
        int itemHeight = getHeight();
        int count = tableData.count;
        // itemLeft advances for every row, including skipped ones, so drawn bars stay in the same
        // slots that getItemIndexAt hit-tests.
        float itemLeft = getPaddingLeft();

        /**
         * 遍历所有条目
         */
        for (int i = 0; i < count; i++) {
            String label = tableData.getString(i, 55);
            String valueStr = tableData.getString(i, 34391);
            // Rows with no label, no value string, or a value of "--" leave an empty slot.
            if (!TextUtils.isEmpty(label) && (!TextUtils.isEmpty(valueStr) && !"--".equals(valueStr))) {
                // 颜色
                int colorText3 = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text3);
                // 写板块名称，在条目中央.
                // 使用3级字体颜色

                // 设置标签属性
                paint.setTextSize(labelTextSize);
                paint.setColor(colorText3);

                // Truncation happens before centring, so the width that gets measured is the width
                // that gets drawn.
                label = truncateLabel(label);

                // The label's text size is set just above, because getCenteredX measures with the
                // shared paint's current size.
                float labelLeft = getCenteredX(itemLeft, label, barWidth);
                canvas.drawText(label, labelLeft, labelBaseline, paint);

                // 写值，在条目中间偏上.
                float value = banKuaiFundFlowModel.getValue(i);
                // The value colour also carries over to the bar and the underline drawn below,
                // since the paint is not recoloured.
                int valueColor = getColorForValue(value);

                paint.setTextSize(valueTextSize);
                paint.setColor(valueColor);

                float valueLeft = getCenteredX(itemLeft, valueStr, barWidth);
                canvas.drawText(valueStr, valueLeft, valueBaseline, paint);

                // 画值的条目，与值颜色相同
                float barHeight = getBarHeight(value);
                // The bar runs from barBaseline up by barHeight, and its width equals the slot's
                // barWidth.
                canvas.drawRect(itemLeft, barBaseline - barHeight, itemLeft + barWidth, barBaseline, paint);

                // 底部一条下划线
                canvas.drawRect(itemLeft - underlineOverhang, barBaseline, itemLeft + barWidth + underlineOverhang, barBaseline +
                                underlineHeight,
                        paint);

                // 记录文字信息
                builder.append(label).append(" ").append(value);
            }
            // 左移动
            itemLeft = itemLeft + barWidth + itemSpacing;
        }
        // 记录当前页面内容描述，方便讲述

        setContentDescription(builder);
    }


    /**
     * 因为有资金流流出的可能, 所以一定会有负数还有颜色问题
     *
     * @param value 目标值
     * @return 颜色
     */
    private int getColorForValue(float value) {
        // Only strictly positive values get the rise colour. Zero and negative values get the fall
        // colour.
        return value > 0 ? ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_rise) : ThemeUtil.getColor
                (getContext(), com.evtanix.input.R.attr.hxui_color_fall);
    }


    private float getDimen(int res) {
        return SystemDimensKt.impl.getDimension(res);
    }

    /**
     * All three branches reduce to itemLeft + (barWidth - labelWidth) / 2, so text is centred on
     * the bar. A 48 px label over a 36 px bar starts 6 px left of the bar and overhangs both sides
     * equally.
     */
    private float getCenteredX(float itemLeft, String label, float barWidth) {

        float labelWidth = measureText(label);

        float left;
        if (labelWidth == barWidth) {
            left = itemLeft;
        } else if (labelWidth > barWidth) {
            // 超过条目宽度部分
            left = itemLeft - (labelWidth - barWidth) / 2.0f;
        } else {
            // 没有超过条目宽度剪掉宽度
            left = itemLeft + (barWidth - labelWidth) / 2.0f;
        }
        return left;
    }

    /**
     * 计算字符串宽度
     *
     * @param text 字符串
     * @return 宽度
     */
    private float measureText(String text) {
        // A null text measures as an empty string, giving width 0.
        if (text == null) {
            text = "";
        }
        return paint.measureText(text);
    }


    /**
     * Scales |value| / maxValue to the height between the top padding and barBaseline. With
     * maxValue 200, value -50 and 80 px available, the bar is 20 px. Outflows therefore also draw
     * upward, and only their colour differs.
     */
    private float getBarHeight(float value) {
        if (banKuaiFundFlowModel == null) {
            return 0;
        }

        // -1 marks a maximum that has not been read yet, so it is fetched from the model again. If
        // the model also reports -1, bars get zero height.
        if (maxValue == -1) {
            maxValue = banKuaiFundFlowModel.getMaxValue();
        }
        if (maxValue == -1) {
            return 0;
        }

        float maxHeight = barBaseline - getPaddingTop();

        return (float) (Math.abs(value) / (double) maxValue * maxHeight);
    }


    /**
     * 截取文字, 超过5个字符时截断
     *
     * @param label 板块名称
     * @return 截断后不超过5个字符的字符串
     */
    private String truncateLabel(String label) {
        // 只需要缩短, 不论什么语言
        if (label.length() > MAX_LABEL_LENGTH) {
            // Keeps the first five chars of the string, whatever the script.
            return label.substring(0, MAX_LABEL_LENGTH);
        }
        return label;
    }


    /**
     * 条目点击监听器
     */
    public interface OnFundFlowItemClickListener {
        /**
         * 条目点击事件
         *
         * @param index     索引
         * @param stockInfo 条目对应的股票信息
         */
        void onItemClick(int index, EQBasicStockInfo stockInfo);
    }

    /**
     * None of the constructors set up dimensions or paint. That happens in onFinishInflate or in
     * the first setFundFlowDataModel call.
     */
    public BanKuaiFundFlowView(Context context) {
        super(context);
    }

    public BanKuaiFundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanKuaiFundFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
