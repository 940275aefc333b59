/*
 * Holds what a chart view draws from: the curve data source, x axis, grid, title, legend and
 * tooltip item lists, data label, series config, selection and drawing flags. Callers fill it
 * through setters and the renderer reads it back through getters. Two getters correct their
 * values: style outside 0..5 reads as 0, and a line count of 0 reads as 1. Several getters are
 * aliases: getCurveObj returns dataSource, getGraphModel returns xAxis, getItemList and
 * getCenterModel return legend, getSideModel returns tooltip, and isAtStart returns history.
 */
package unnamed;

import java.util.Arrays;
import java.util.Set;

/**
 * 需要展示的X 轴数据数据源 和Y轴数据数据源,图例标题等 用于数据展示的数据模型
 *
 */
public class CurveDataSet {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;

    private Set<Integer> selectedIds;//选中的数据id
    private int index = 0;//索引值
    private CurveObj dataSource;//数据集合
    /**
     * Defaults to 2; getStyle returns 0 for any stored value outside 0..5.
     */
    private int style = 2;
    /**
     * Defaults to 1; getLineCount turns a stored 0 into 1 and returns other values, negatives
     * included, unchanged.
     */
    private int lineCount = 1;
    /**
     * Starts at -1 until setSelectedIndex is called, and getSelectedIndex returns it unchanged.
     */
    private int selectedIndex = -1;//选中数据idx
    private int priority = 1;//数据优先级
    private int offset = 0;//数据偏移数量

    private GraphModel xAxis = null;//X轴数据集
    private GridModel grid = null;//网格线数据集
    private CurveItemList legend = null;//图例数据集
    private CurveItemList tooltip = null;//提示文字数据集
    private CurveItemList title = null;//标题数据集
    private SeriesConfig series = null;//series相关配置文件列表
    private DataLabel label = null;//数据标签集
    /**
     * Created once per data set and never replaced, so getHeadModel always returns the same
     * instance and callers update it in place.
     */
    private final HeadTextModel headModel = new HeadTextModel();

    private boolean animated = true;//是否绘制动画
    /**
     * Changed only through setDirty; nothing in this class sets it by itself.
     */
    private boolean dirty = false;
    private boolean showLabels = false;
    private boolean enabled = false;//是否需要绘制
    /**
     * Starts true and is read and written through isNew and setNew.
     */
    private boolean fresh = true;
    /**
     * Starts false; isHistory and isAtStart both return this one field.
     */
    private boolean history;
    private boolean indexData;


    /**
     * 设置是否需要更新绘制
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置提示文字
     */
    public void setTooltip(CurveItemList tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * 设置是否绘制动画
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * 设置是否需要展示labels
     */
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * 设置图例
     */
    public void setLegend(CurveItemList legend) {
        this.legend = legend;
    }

    /**
     * 设置选中的数据id集合
     */
    public void setSelectedIds(Set<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * 设置索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置数据绘制风格样式
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * 设置线条数
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * 设置选中数值的数据列表index
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 设置数据标签
     */
    public void setLabel(DataLabel label) {
        this.label = label;
    }

    /**
     * 设置数据绘制优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 设置series项配置文件列表
     */
    public void setSeries(SeriesConfig series) {
        this.series = series;
    }

    /**
     * 设置数据偏移数量
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public CurveObj getDataSource() {

        return dataSource;
    }

    public int getStyle() {
        // Examples: 3 stays 3, 5 stays 5, 7 becomes 0, -1 becomes 0.
        return style >= 0 && style <= 5 ? style : 0;
    }

    public int getLineCount() {
        // Examples: 0 becomes 1, 3 stays 3, -2 stays -2.
        return lineCount == 0 ? 1 : lineCount;
    }

    public CurveItemList getTitle() {
        return title;
    }

    public GraphModel getXAxis() {
        return xAxis;
    }

    public GridModel getGrid() {
        return grid;
    }

    public CurveItemList getTooltip() {
        return tooltip;
    }

    public CurveItemList getLegend() {
        return legend;
    }

    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 获取数据源的数据长度大小
     */
    public int getDataSourceSize() {
        // A missing data source counts as size 0 instead of failing.
        return dataSource != null ? dataSource.getCount() : 0;
    }

    /**
     * 获取选中数据索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取数据标签
     */
    public DataLabel getLabel() {
        return label;
    }

    /**
     * 获取数据绘制优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取series项配置文件列表
     */
    public SeriesConfig getSeries() {
        return series;
    }

    /**
     * 获取数据偏移量
     */
    public int getOffset() {
        return offset;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void logCurveData(boolean show) {
        // Logs nothing at all when show is false.
        if (show) {
            // Returns early if the data source, its id set or that set's id array is missing, so
            // the loop always has an array to walk.
            if (dataSource == null || dataSource.getDataIdSet() == null || dataSource.getDataIdSet().getIds() == null) {
                return;
            }
            int[] dataIds = dataSource.getDataIdSet().getIds();
            for (int dataId : dataIds) {
                double[] datas = dataSource.getItem(dataId).getValues();
                // Items whose value array is null are skipped; the others are logged with their
                // length and every value.
                if (datas != null) {
                    Logger2.i("curvedata", "dataId=" + dataId + " datas.legth= " + datas.length + "  datas[]=" + Arrays.toString(datas));
                }
            }
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setDataSource(CurveObj dataSource) {
        this.dataSource = dataSource;
    }

    /** The K-lines (the data source), their window (the x axis) and their text row (the legend). */
    public CurveObj getCurveObj() {
        return dataSource;
    }

    public GraphModel getGraphModel() {
        return xAxis;
    }

    public CurveItemList getItemList() {
        return legend;
    }

    /** A floater's values at the cursor (CurveFloater): beside the plot the tooltip, under it the text row. */
    public CurveItemList getSideModel() {
        return tooltip;
    }

    public CurveItemList getCenterModel() {
        return legend;
    }

    /** The values for a K-line head (the landscape page's): the bar at the cursor, which the K-line unit sets. */
    public HeadTextModel getHeadModel() {
        return headModel;
    }

    /** A first load (not more of the older bars). */
    public boolean isNew() {
        return fresh;
    }

    public void setNew(boolean fresh) {
        this.fresh = fresh;
    }

    /** The server has no older bars than these. */
    public boolean isHistory() {
        return history;
    }

    public boolean isAtStart() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    /** An index's K-lines. */
    public boolean isIndexData() {
        return indexData;
    }

    public void setIndexData(boolean indexData) {
        this.indexData = indexData;
    }

    public void setTitle(CurveItemList title) {
        this.title = title;
    }

    public void setXAxis(GraphModel xAxis) {
        this.xAxis = xAxis;
    }

    public void setGrid(GridModel grid) {
        this.grid = grid;
    }

    public CurveDataSet() {
    }

    public CurveDataSet(int index, GraphModel xAxis, CurveItemList title, CurveItemList legend, CurveItemList tooltip, Set<Integer> selectedIds, CurveObj dataSource) {
    }


    /**
     * Sets only the label; every other field keeps its declared default.
     */
    public CurveDataSet(DataLabel label) {
        this.label = label;
    }


    /**
     * 数据标签
     */
    public static class DataLabel {

        /**
         * 数据的索引
         */
        public int index;
        /**
         * 显示的文本
         */
        public String text;

        /**
         * Pairs a data index with the text shown for it; both fields are public and can be changed
         * later.
         */
        public DataLabel(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

}
