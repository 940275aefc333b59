/*
 * Shows a table as a vertical LinearLayout: header rows built from the TableViewAdapter, an
 * optional empty view, then a ListView for body rows, which can be wrapped in a SmartRefreshLayout
 * for pull-up loading. Each row has a fixed-column container and a scrollable-column container.
 * All scrollable containers sit in scrollableRows and are scrolled together to the shared scrollX
 * on a horizontal drag, fling or column snap. Column widths are measured in onLayout when the size
 * changes or after notifyTableChange sets needsRebuild, and the whole table is then rebuilt. Row
 * clicks pass through a cooldown window and are dropped after a horizontal drag.
 */
package com.evtanix.lib.hxui.widget.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIListView;
import com.evtanix.lib.hxui.widget.consective.HXUIConsecutiveScrollerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshLayout;
import unnamed.ScrollBoundaryDecider;
import unnamed.Skinnable;
import unnamed.TableViewAdapter;

/**
 * 表格视图
 */
public class HXUITableView extends LinearLayout implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, Skinnable {

  // 行容器的Tag键
  public static final int TAG_ROW = 0x10000000;

  /**
   * 默认双击时间
   */
  private static final int DEFAULT_DOUBLE_CLICK_TIME = 500;
  /**
   * 默认显示更多箭头icon
   */
  private static final int DEFAULT_MORE_INDICATOR_SRC = R.drawable.hxui_table_view_default_more_indicator;

  /**
   * Runs fling and snap animations; computeScroll turns its current x into steps of
   * scrollHorizontally.
   */
  private final OverScroller scroller;
  private final ViewConfiguration viewConfiguration;
  /**
   * Obtained on ACTION_DOWN and recycled on ACTION_UP after a drag, so it can stay alive between
   * gestures that never dragged.
   */
  private VelocityTracker velocityTracker;
  /**
   * Set on detach so the next attach can post a relayout of the list.
   */
  private boolean detachedFromWindow;

  // 当前水平滑动位置
  private float scrollX;

  // 点击屏幕的x坐标
  private float startX = -1;
  // 点击屏幕的y坐标
  private float startY = -1;
  // 按住屏幕的x坐标
  private float downX = -1;
  // 按住屏幕的y坐标
  private float downY = -1;
  /**
   * X of the previous touch event; each drag step is measured from here, not from downX, so
   * scrolling is incremental.
   */
  private float lastX = -1;
  /**
   * Set when a horizontal drag starts, so the item click or long click that ListView may fire at
   * the end of that gesture is dropped; cleared by those handlers and on ACTION_DOWN.
   */
  private boolean clickIgnored = false;

  // 自适应宽度
  private int selfAdaptColumnWidth;
  /**
   * Sum of fixed-column widths from the last measureColumns.
   */
  private int fixedWidth;
  private int scrollableWidth;
  /**
   * Non-zero once the last column was stretched or clipped to fit the view; getRightColumnWidth
   * then returns it for that column. Cleared only by reset.
   */
  private int lastColumnWidth;
  /**
   * fixedWidth + scrollableWidth - getWidth(), floored at 0; for example 300 + 900 in an 800 px
   * view gives 400.
   */
  private int maxScrollX;
  private TableViewAdapter tableAdapter;
  private HXUIListView listView;
  private SmartRefreshLayout refreshLayout;
  /**
   * Created once and reattached to the list on every rebuild.
   */
  private RowAdapter rowAdapter = new RowAdapter();
  /**
   * Scrollable containers of the header rows and of every body row view created so far; each gets
   * scrollTo with the same offset. Cleared on rebuild and reset.
   */
  private final List<View> scrollableRows;
  /**
   * True for doubleClickTime ms after a handled row click; further clicks in that window are
   * dropped.
   */
  private boolean clickCoolingDown;
  private int doubleClickTime;
  /**
   * Kept as a single instance so removeCallbacks can cancel the pending reset before a new one is
   * posted.
   */
  private final Runnable resetClickTask;
  private View emptyView;
  private boolean dragging;
  private boolean flinging;
  /**
   * Set by notifyTableChange and consumed by the next onLayout.
   */
  private boolean needsRebuild;
  /**
   * Stored so the state also applies when refreshLayout is only created later in buildListView.
   */
  private boolean loadMoreEnabled;
  private OnRowClickListener rowClickListener;
  private OnRowLongClickListener rowLongClickListener;
  private OnLoadMoreListener loadMoreListener;
  private OnHorizontalScrollListener horizontalScrollListener;
  private AbsListView.OnScrollListener scrollListener;
  private boolean canHorizontalScroll;

  /**
   * Header divider is added only when both height and color are set.
   */
  private float headerDividerHeight;
  private int headerDividerColor;

  private float rowDividerHeight;
  private int rowDividerColor;

  // 显示更多箭头
  private ImageView moreIndicator;
  /**
   * Enables the more indicator; updateMoreIndicator still hides it unless the view sits at the
   * left edge and content overflows.
   */
  private boolean showMoreIndicator;
  private final int moreIndicatorSrc;
  private final int moreIndicatorWidth;
  private final int moreIndicatorHeight;

  // 是否自适应宽度
  private boolean selfAdapt;

  // 是否执行分栏阈值最后一栏宽度
  private boolean forceClip;
  // 是否支持上拉加载，true时使用SmartRefreshLayout
  private boolean supportLoadMore;

  // 最后一栏宽度的裁剪阈值
  private final int clipThreshold;
  /**
   * Inflated once when load more is supported; re-added after each removeAllViews.
   */
  private View loadMoreView;

  public HXUITableView(Context context) {
    this(context, null);
  }

  /**
   * Reads the styled attributes once; most can be changed later through setters that only take
   * effect at the next rebuild.
   */
  public HXUITableView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    scroller = new OverScroller(getContext());
    viewConfiguration = ViewConfiguration.get(getContext());
    scrollableRows = new ArrayList<>();
    clickCoolingDown = false;
    doubleClickTime = DEFAULT_DOUBLE_CLICK_TIME;
    // A method reference stored in a field, so the same Runnable can be removed and posted again.
    resetClickTask = this::resetClickCooldown;
    needsRebuild = false;
    detachedFromWindow = false;
    loadMoreEnabled = true;
    setOrientation(VERTICAL);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HXUITableView);
    canHorizontalScroll = array.getBoolean(R.styleable.HXUITableView_hxui_isCanHorizontalScroll, true);
    headerDividerHeight = array.getDimension(R.styleable.HXUITableView_hxui_headerDividerHeight, 0);
    // Divider colors are kept as resource IDs, not color values; they are later passed to
    // setBackgroundResource and setDivider.
    headerDividerColor = array.getResourceId(R.styleable.HXUITableView_hxui_headerDividerColor, 0);
    rowDividerHeight = array.getDimension(R.styleable.HXUITableView_hxui_rowDividerHeight, 0);
    rowDividerColor = array.getResourceId(R.styleable.HXUITableView_hxui_rowDividerColor, 0);
    showMoreIndicator = array.getBoolean(R.styleable.HXUITableView_hxui_show_more_indicator, true);
    moreIndicatorSrc = array.getResourceId(R.styleable.HXUITableView_hxui_more_indicator_src, DEFAULT_MORE_INDICATOR_SRC);
    // Without the attribute the default is WRAP_CONTENT, which is later written straight into the
    // indicator's layout params.
    moreIndicatorWidth = array.getDimensionPixelSize(R.styleable.HXUITableView_hxui_more_indicator_width, ViewGroup.LayoutParams.WRAP_CONTENT);
    moreIndicatorHeight = array.getDimensionPixelSize(R.styleable.HXUITableView_hxui_more_indicator_height, ViewGroup.LayoutParams.WRAP_CONTENT);
    selfAdapt = array.getBoolean(R.styleable.HXUITableView_hxui_is_self_adapt, false);
    forceClip = array.getBoolean(R.styleable.HXUITableView_hxui_is_force_clip, true);
    supportLoadMore = array.getBoolean(R.styleable.HXUITableView_hxui_is_support_load_more, false);
    array.recycle();

    // Overflow tolerance of 5dp in pixels; a last column that exceeds the view by no more than
    // this is clipped to fit.
    clipThreshold = context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_5);
  }

  /**
   * 判断表是否为空
   *
   * @return
   */
  private boolean isEmpty() {
    // True when there is no adapter or it reports zero rows.
    return tableAdapter == null || tableAdapter.getRowCount() == 0;
  }

  /**
   * 上拉加载更多
   *
   * @param refreshLayout
   */
  private void dispatchLoadMore(RefreshLayout refreshLayout) {
    // Forwards only while the refresh layout is in the Loading state; the listener gets the
    // current body row count, which is 0 without an adapter.
    if (refreshLayout.getState() == RefreshState.Loading && loadMoreListener != null) {
      loadMoreListener.onLoadMore(rowAdapter.getCount());
    }
  }

  private void resetClickCooldown() {
    clickCoolingDown = false;
  }

  /**
   * No-op until buildListView has created the list.
   */
  private void requestListLayout() {
    if (listView != null) {
      listView.requestLayout();
    }
  }

  /**
   * 响应左右滑动事件
   */
  private void notifyHorizontalScroll() {
    if (horizontalScrollListener != null) {
      horizontalScrollListener.onHorizontalScroll(scrollX);
    }
    // Indicator visibility depends on scrollX, so it is refreshed on every scroll step.
    updateMoreIndicator();
  }

  private void recycleVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * 左右滑动平滑处理
   *
   * @param dx
   */
  private void scrollHorizontally(float dx) {
    // dx is finger movement, so a positive dx (finger moving right) lowers scrollX. Moving outward
    // at an edge returns early without notifying the listener.
    if (scrollX == 0 && dx >= 0) {
      return;
    }

    if (scrollX == maxScrollX && dx < 0) {
      return;
    }

    // Clamps to 0..maxScrollX and moves every container; for example scrollX 380, maxScrollX 400
    // and dx -50 give 430, which is clamped to 400.
    if (scrollX + -dx <= 0) {
      for (View view : scrollableRows) {
        view.scrollTo(0, 0);
      }
      scrollX = 0;
    } else if (scrollX + -dx >= maxScrollX) {
      for (View view : scrollableRows) {
        view.scrollTo(maxScrollX, 0);
      }
      scrollX = maxScrollX;
    } else {
      // scrollX keeps its fraction while the containers receive the truncated int.
      scrollX += -dx;

      for (View view : scrollableRows) {
        view.scrollTo((int) scrollX, 0);
      }
    }
    notifyHorizontalScroll();
  }

  /**
   * 对齐标线
   */
  private void snapToColumn() {
    // Does nothing at either edge. Otherwise it walks columns from index getFooterRowCount() with
    // positions starting at 0, finds the column holding scrollX and animates to its nearer
    // boundary.
    if (scrollX <= 0 || scrollX == maxScrollX) {
      return;
    }

    int columnStartPosition = 0;
    int startIndex = tableAdapter.getFooterRowCount();
    int columnWidth = 0;
    float diff = 0;

    for (int i = startIndex; i < tableAdapter.getColumnCount(); i++) {
      columnWidth = getRightColumnWidth(i);

      // First column whose right edge lies beyond scrollX; diff is the offset into it.
      if ((scrollX - (columnStartPosition + columnWidth)) < 0) {
        diff = scrollX - columnStartPosition;
        break;
      }

      columnStartPosition += columnWidth;
    }

    // diff 0 means already aligned, so no animation starts; this also stops computeScroll from
    // snapping again after a snap ends.
    if (diff > 0) {
      // Past half goes forward, else back. With 100 px columns, scrollX 260 has diff 60 > 50 and
      // scrolls 40 to 300; scrollX 230 has diff 30 and scrolls back to 200.
      if (diff > columnWidth / 2) {
        scroller.startScroll((int) scrollX, 0, (int) (columnWidth - diff), 0);
      } else {
        scroller.startScroll((int) scrollX, 0, (int) -diff, 0);
      }

      // Redraw makes computeScroll pick up the scroller.
      invalidate();
    }
  }

  /**
   * 快速滑动处理
   *
   * @param vX
   */
  private void startFling(int vX) {
    // Velocity is negated because a rightward fling lowers scrollX; the fling is bounded to
    // 0..maxScrollX. flinging lets the next ACTION_DOWN stop it.
    flinging = true;
    scroller.fling((int) scrollX, 0, -vX, 0, 0, maxScrollX, 0, 0, 0, 0);

    postInvalidate();
  }

  private void stopFling() {
    scroller.abortAnimation();
  }

  // 供内部类访问的辅助方法
  public static List<View> getScrollableRows(HXUITableView view) {
    return view.scrollableRows;
  }

  public static float getScrollOffset(HXUITableView view) {
    return view.scrollX;
  }

  public static HXUIConsecutiveScrollerLayout findConsecutiveLayout(HXUITableView view, View child) {
    return view.findConsecutiveParent(child);
  }

  public static TableViewAdapter getTableAdapter(HXUITableView view) {
    return view.tableAdapter;
  }

  public static int getLeftColumnWidthOf(HXUITableView view, int position) {
    return view.getLeftColumnWidth(position);
  }

  public static int getRightColumnWidthOf(HXUITableView view, int position) {
    return view.getRightColumnWidth(position);
  }

  /**
   * 清除所有按下状态
   */
  private void clearPressedState() {
    // Once a horizontal drag starts, clears the press highlight and any pending input event on
    // each visible list row.
    for (int i = 0, c = listView.getChildCount(); i < c; ++i) {
      View child = listView.getChildAt(i);
      child.setPressed(false);
      child.cancelPendingInputEvents();
    }
  }

  /**
   * 测量分栏
   */
  private void measureColumns() {
    // Sums are reset before measuring. Without an adapter they stay 0 and maxScrollX is left as it
    // was.
    fixedWidth = 0;
    scrollableWidth = 0;

    if (tableAdapter != null) {
      if (selfAdapt) {
        measureSelfAdaptColumns();
      } else {
        measureColumnWidths();
      }

      updateMaxScroll();
    }
  }

  /**
   * 计算每列的宽度
   */
  private void measureColumnWidths() {
    // 固定列宽度
    for (int i = 0; i < tableAdapter.getFooterRowCount(); ++i) {
      // Indices below getFooterRowCount() are treated as fixed columns, with widths from
      // getColumnWidth.
      int columnWidth;

      if (i == tableAdapter.getColumnCount() - 1) {
        // 列宽度是最后一列的宽度
        int remain = getWidth() - fixedWidth - tableAdapter.getColumnWidth(i);

        // Reads as (forceClip && remain > 0) || (-clipThreshold <= remain < 0). Spare space
        // stretches the last column only when forceClip is set, while a small overflow is clipped
        // in either case. In an 800 px view with 300 fixed and a 450 natural width, remain is 50
        // and forceClip gives 500.
        if (forceClip && remain > 0 || remain < 0 && remain >= -clipThreshold) {
          columnWidth = getWidth() - scrollableWidth - fixedWidth;
          lastColumnWidth = columnWidth;
        } else {
          columnWidth = tableAdapter.getColumnWidth(i);
        }
      } else {
        columnWidth = tableAdapter.getColumnWidth(i);
      }

      fixedWidth += columnWidth;
    }

    // 可滑动列宽度
    for (int i = tableAdapter.getFooterRowCount(); i < tableAdapter.getColumnCount(); ++i) {
      int columnWidth;

      if (i == tableAdapter.getColumnCount() - 1) {
        // Scrollable columns take their natural width from getRowHeight(i), and the last one gets
        // the same stretch or clip test. An overflow beyond clipThreshold keeps the natural width
        // and is reached by scrolling.
        int remain = getWidth() - scrollableWidth - fixedWidth - tableAdapter.getRowHeight(i);

        if (forceClip && remain > 0 || remain < 0 && remain >= -clipThreshold) {
          columnWidth = getWidth() - scrollableWidth - fixedWidth;
          lastColumnWidth = columnWidth;
        } else {
          columnWidth = tableAdapter.getRowHeight(i);
        }
      } else {
        columnWidth = tableAdapter.getRowHeight(i);
      }

      scrollableWidth += columnWidth;
    }
  }

  /**
   * 更新最大滑动距离
   */
  private void updateMaxScroll() {
    // Negative when content fits, so it is floored to 0 and no scrolling is possible.
    maxScrollX = scrollableWidth - getWidth() + fixedWidth;

    if (maxScrollX < 0) {
      maxScrollX = 0;
    }
  }

  /**
   * 响应自适应模式自适应宽度计算
   */
  private void measureSelfAdaptColumns() {
    int columnCount = tableAdapter.getColumnCount();

    if (columnCount > 0) {
      // Integer division; with zero columns the previous selfAdaptColumnWidth is kept.
      selfAdaptColumnWidth = getWidth() / columnCount;
    }

    // 固定列宽度
    for (int i = 0; i < tableAdapter.getFooterRowCount(); ++i) {
      int columnWidth;

      // When the last column falls in the fixed range it takes what is left, so the row adds up to
      // the view width; 800 over 3 columns gives 266, 266 and 268.
      if (i == tableAdapter.getColumnCount() - 1) {
        // 列宽度是最后一列的宽度
        columnWidth = getWidth() - fixedWidth;
      } else {
        columnWidth = selfAdaptColumnWidth;
      }

      fixedWidth += columnWidth;
    }

    // 可滑动列宽度
    for (int i = tableAdapter.getFooterRowCount(); i < tableAdapter.getFooterRowCount(); ++i) {
      int columnWidth;

      if (i == tableAdapter.getColumnCount() - 1) {
        columnWidth = getWidth() - fixedWidth - scrollableWidth;
      } else {
        columnWidth = selfAdaptColumnWidth;
      }

      scrollableWidth += columnWidth;
    }
  }

  /**
   * 设置分栏视图的宽度
   *
   * @param view
   * @param width
   */
  private void setColumnWidth(View view, int width) {
    // Existing params are changed in place; the cell is added to its container afterwards, so the
    // new width is used in that layout.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params != null) {
      params.width = width;
    } else {
      // LayoutParams here resolves to LinearLayout.LayoutParams, since the class extends
      // LinearLayout; height wraps content.
      params = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      view.setLayoutParams(params);
    }
  }

  /**
   * 可横向滑动分栏视图的宽度
   *
   * @param position
   * @return
   */
  private int getRightColumnWidth(int position) {
    // Uses the same sources as measureColumnWidths (getRowHeight, or lastColumnWidth for the last
    // column), so cell widths match the measured totals.
    if (selfAdapt) {
      return selfAdaptColumnWidth;
    }

    if (lastColumnWidth != 0 && position == tableAdapter.getColumnCount() - 1) {
      return lastColumnWidth;
    }

    return tableAdapter.getRowHeight(position);
  }

  /**
   * 查找连续的父视图
   *
   * @param child
   * @return
   */
  private HXUIConsecutiveScrollerLayout findConsecutiveParent(View child) {
    // Walks up the parents recursively; returns null for a null child or on reaching a parent that
    // is not a View, such as the window root.
    if (child == null) {
      return null;
    }

    ViewParent parent = child.getParent();

    if (!(parent instanceof View)) {
      return null;
    }

    if (parent instanceof HXUIConsecutiveScrollerLayout) {
      return (HXUIConsecutiveScrollerLayout) parent;
    }

    return findConsecutiveParent((View) parent);
  }

  /**
   * 固定分栏视图宽度
   *
   * @param position
   * @return
   */
  private int getLeftColumnWidth(int position) {
    // Unlike getRightColumnWidth, no stretched last-column width is used here.
    if (selfAdapt) {
      return selfAdaptColumnWidth;
    }

    return tableAdapter.getColumnWidth(position);
  }

  /**
   * 更新空视图
   */
  private void updateEmptyView() {
    // The empty view is shown when there is no adapter or no rows.
    if (tableAdapter != null && tableAdapter.getRowCount() > 0) {
      hideEmptyView();
    } else {
      showEmptyView();
    }
  }

  /**
   * 更新左右滑动箭头显示
   */
  private void updateMoreIndicator() {
    if (moreIndicator != null) {
      // Visible only when enabled, at the left edge, content wider than the view and horizontal
      // scrolling allowed; it hides after the first scroll and returns at scrollX 0.
      if (showMoreIndicator && scrollX == 0 && fixedWidth + scrollableWidth > getWidth() && canScrollHorizontally()) {
        moreIndicator.setVisibility(VISIBLE);
      } else {
        moreIndicator.setVisibility(GONE);
      }
    }
  }

  /**
   * 添加空视图
   */
  private void addEmptyView() {
    // Added between the headers and the list at full size; its visibility is set separately by
    // updateEmptyView.
    if (emptyView != null) {
      addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * 设置头部分栏视图
   */
  private void buildHeaderViews() {
    // Builds each header row in order and adds it straight to this layout, above the list.
    if (tableAdapter == null) {
      return;
    }

    for (int i = 0; i < tableAdapter.getHeaderRowCount(); ++i) {
      // 头部分栏的每一行
      View childView = tableAdapter.createHeaderView(i, this);

      // The adapter may supply its own row view; otherwise the default header layout is inflated,
      // with this as parent only for layout params.
      if (childView == null) {
        childView = LayoutInflater.from(getContext()).inflate(R.layout.hxui_table_header_view, this, false);
      }

      RowHolder rowHolder = RowHolder.wrap(childView);
      tableAdapter.bindCellView(i, rowHolder, this);

      // A row missing either container is added as is, without cells, and does not scroll
      // horizontally.
      if (RowHolder.isReady(rowHolder)) {
        int fixedColumnCount = tableAdapter.getFooterRowCount();

        // 头部分栏 固定列
        for (int j = 0; j < fixedColumnCount; ++j) {
          // Fixed header cells come from createFooterView; the width is set before binding and
          // adding.
          View cellView = tableAdapter.createFooterView(i, j, RowHolder.fixContainerOf(rowHolder), rowHolder);

          if (cellView != null) {
            setColumnWidth(cellView, getLeftColumnWidth(j));
            tableAdapter.bindFooterView(i, j, cellView, rowHolder);

            RowHolder.fixContainerOf(rowHolder).addView(cellView);
          }
        }

        // 头部分栏 滑动列
        for (int j = fixedColumnCount; j < tableAdapter.getColumnCount(); ++j) {
          // Scrollable header cells come from createSideView and are then passed to
          // recycleCellView before being added.
          View cellView = tableAdapter.createSideView(i, j, RowHolder.columnContainerOf(rowHolder), rowHolder);

          if (cellView != null) {
            setColumnWidth(cellView, getRightColumnWidth(j));
            tableAdapter.recycleCellView(i, j, cellView, rowHolder);
            RowHolder.columnContainerOf(rowHolder).addView(cellView);
          }
        }

        // Registered so the header row moves with the body rows.
        scrollableRows.add(RowHolder.columnContainerOf(rowHolder));

        addView(RowHolder.rowViewOf(rowHolder));

        if (headerDividerHeight > 0 && headerDividerColor != 0) {
          // Inflated without a parent, so explicit layout params are required for the divider
          // height.
          View dividerView = LayoutInflater.from(getContext()).inflate(R.layout.hxui_table_divider_view, null);
          dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerDividerHeight));
          dividerView.setBackgroundResource(headerDividerColor);
          // 设置分割线
          addView(dividerView);
        }

        // 更多箭头只在第一行表头设置
        if (i == 0) {
          // Looked up again on every rebuild, in the first header row only; it becomes null if
          // that row lacks the view.
          moreIndicator = RowHolder.rowViewOf(rowHolder).findViewById(R.id.iv_more_indicator);

          if (moreIndicator != null && showMoreIndicator) {
            moreIndicator.setImageResource(moreIndicatorSrc);
            // Params are changed before the row is laid out, so the sizes apply on the first
            // layout.
            moreIndicator.getLayoutParams().width = moreIndicatorWidth;
            moreIndicator.getLayoutParams().height = moreIndicatorHeight;

            updateMoreIndicator();
          }
        }
      } else {
          addView(RowHolder.rowViewOf(rowHolder));
      }
    }
  }

  /**
   * Reuses a tracker left from a gesture that never dragged and so was never recycled.
   */
  private void obtainVelocityTracker() {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    } else {
      velocityTracker.clear();
    }
  }

  /**
   * 创建内容区域的ListView
   */
  private void buildListView() {
    // Two modes: with load more, the list lives inside a SmartRefreshLayout from one layout;
    // otherwise a bare HXUIListView is used. In both modes the views are created once and re-added
    // on each rebuild.
    if (supportLoadMore) {
      if (loadMoreView == null) {
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.hxui_table_list_view_with_load_more, this, false);
        listView = loadMoreView.findViewById(R.id.hxui_table_listview);
        refreshLayout = loadMoreView.findViewById(R.id.hxui_table_refresh_view);
        refreshLayout.setOnLoadMoreListener(layout -> dispatchLoadMore(layout));
        // Load more then runs only on an explicit pull, never automatically at the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);

        // Single-element arrays let the scroll listener and the boundary decider share mutable
        // flags.
        boolean[] scrollByTouch = {false};
        boolean[] isEnd = {false};
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 判断当前是触摸滑动状态
            scrollByTouch[0] = scrollState == SCROLL_STATE_TOUCH_SCROLL;

            if (scrollListener != null) {
              scrollListener.onScrollStateChanged(view, scrollState);
            }
          }

          @Override
          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 判断当前是否到达底部
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
              View lastChild = view.getChildAt(view.getChildCount() - 1);
              isEnd[0] = lastChild != null && lastChild.getBottom() == view.getHeight();

              if (isEnd[0]) {
                HXUIConsecutiveScrollerLayout consecutiveScrollerLayout = findConsecutiveLayout(HXUITableView.this, HXUITableView.this);
                if (consecutiveScrollerLayout != null) {
                  View cContentView = consecutiveScrollerLayout.getChildAt(consecutiveScrollerLayout.getChildCount() - 1);
                  // Stops the enclosing consecutive layout from intercepting only when that layout
                  // is also scrolled to its end, that is when its last child's bottom minus its
                  // height equals its scrollY.
                  consecutiveScrollerLayout.requestDisallowInterceptor(isEnd[0] && cContentView.getBottom() - consecutiveScrollerLayout.getHeight() == consecutiveScrollerLayout.getScrollY());
                }
              }
            } else {
              // Away from the end, the enclosing layout may intercept again.
              HXUIConsecutiveScrollerLayout consecutiveScrollerLayout = findConsecutiveLayout(HXUITableView.this, HXUITableView.this);
              if (consecutiveScrollerLayout != null) {
                consecutiveScrollerLayout.requestDisallowInterceptor(false);
              }
              isEnd[0] = false;
            }

            if (scrollListener != null) {
              scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
          }
        });

        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
          @Override
          public boolean isBoundary(View childView) {
            // A pull-up load can start only while the user is touch-scrolling and the list is
            // flush at the bottom.
            return scrollByTouch[0] && isEnd[0];
          }

          @Override
          public boolean isBoundaryBlocked(View childView) {
            return false;
          }
        });
      }

      addView(loadMoreView);
    } else {
      if (listView == null) {
        // Inflated with this as parent for layout params, but added separately so it can be
        // re-added on each rebuild.
        listView = (HXUIListView) LayoutInflater.from(getContext()).inflate(R.layout.hxui_table_list_view, this, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
              scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
          }

          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
              scrollListener.onScrollStateChanged(view, scrollState);
            }
          }
        });
      }

      addView(listView);
    }

    // The color resource ID goes to HXUIListView.setDivider only when both height and color are
    // set; the height is applied in every case and defaults to 0.
    if (rowDividerHeight > 0 && rowDividerColor != 0) {
      listView.setDivider(rowDividerColor);
    }
    listView.setOnItemLongClickListener(this);
    listView.setOnItemClickListener(this);
    // Resetting the adapter makes the list request fresh row views, and createRowCells registers
    // those into the freshly cleared scrollableRows.
    listView.setAdapter(rowAdapter);
    listView.setDividerHeight((int) rowDividerHeight);
  }

  /**
   * 重建表视图
   */
  private void rebuildTable() {
    // The add order below fixes the vertical order: headers, empty view, then list.
    removeAllViews();
    scrollableRows.clear();

    buildHeaderViews();
    addEmptyView();
    buildListView();

    // With dx 0 this just applies the kept scrollX, clamped to maxScrollX, to the new header
    // containers.
    if (scrollX != 0) {
      scrollHorizontally(0);
    }
  }

  /**
   * Self-adapt mode, a missing adapter or zero rows all turn horizontal scrolling off.
   */
  private boolean canScrollHorizontally() {
    return canHorizontalScroll && tableAdapter != null
        && tableAdapter.getRowCount() > 0 && !selfAdapt;
  }

  @Override
  public void computeScroll() {
    // Turns the scroller's absolute x into a delta: dx = scrollX - newX, which scrollHorizontally
    // negates. For example scrollX 100 and newX 140 give dx -40, so scrollX becomes 140.
    if (scroller.computeScrollOffset()) {
      int newX = scroller.getCurrX();
      scrollHorizontally(scrollX - newX);
      postInvalidate();
    } else {
      // Once no animation is running and no drag is active, snaps to a column; at a boundary
      // snapToColumn starts nothing, so this ends.
      if (!dragging) {
        snapToColumn();
      }
      flinging = false;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only tracks gestures when horizontal scrolling is possible; every event is still passed to
    // super, so vertical list scrolling and clicks keep working.
    if (canScrollHorizontally()) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          startX = downX = ev.getX();
          startY = downY = ev.getY();
          lastX = downX;
          dragging = false;
          clickIgnored = false;
          obtainVelocityTracker();
          velocityTracker.addMovement(ev);

          // A touch during a fling stops it at its current position.
          if (flinging) {
            stopFling();
          }

          break;
        case MotionEvent.ACTION_MOVE:
          float x = ev.getX() - downX;
          float y = ev.getY() - downY;

          // A drag starts when horizontal movement from the down point passes the touch slop and
          // exceeds vertical movement; it then lasts for the rest of the gesture.
          if (!dragging && Math.abs(x) > viewConfiguration.getScaledTouchSlop()) {
            if (Math.abs(x) > Math.abs(y)) {
              dragging = true;
              clickIgnored = true;
              clearPressedState();
            }
          }

          if (dragging) {
            float dx = ev.getX() - lastX;
            velocityTracker.addMovement(ev);

            scrollHorizontally(dx);
          }

          // Updated before a drag starts too, so the first drag step counts only movement since
          // the previous event, not the slop distance.
          lastX = ev.getX();
          break;
        case MotionEvent.ACTION_UP:
          if (dragging) {
            velocityTracker.addMovement(ev);
            // Pixels per second, capped at the platform's maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000, viewConfiguration.getScaledMaximumFlingVelocity());
            int initVX = (int) velocityTracker.getXVelocity();

            // Below the minimum fling speed the view snaps to a column; otherwise it flings.
            if (Math.abs(initVX) < viewConfiguration.getScaledMinimumFlingVelocity()) {
              snapToColumn();
            } else {
              startFling(initVX);
            }

            recycleVelocityTracker();
            dragging = false;
          }
          break;
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * 上拉加载结束
   *
   * @param success
   */
  public void finishLoadMore(boolean success) {
    // No-op when load more is not supported, because refreshLayout is only created in that mode.
    if (refreshLayout != null) {
      refreshLayout.finishLoadMore(success);
    }
  }

  public int getFirstVisiblePosition() {
    // Returns 0 before the list exists.
    return listView != null ? listView.getFirstVisiblePosition() : 0;
  }

  public int getLastVisiblePosition() {
    return listView != null ? listView.getLastVisiblePosition() : 0;
  }

  public ListView getListView() {
    return listView;
  }

  /**
   * 隐藏空视图
   */
  public void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(GONE);
    }
  }

  /**
   * 是否自适应宽度
   *
   * @return
   */
  public boolean isSelfAdapt() {
    return selfAdapt;
  }

  /**
   * 通知任意列表当中的数据有变，刷新内容区域控件
   */
  public void notifyRowsChange() {
    // Refreshes the rows, empty view and indicator but does not remeasure columns; column changes
    // need notifyTableChange.
    if (tableAdapter != null) {
      updateEmptyView();
      updateMoreIndicator();

      rowAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 通知表视图有变，并重置水平滑动的位置
   */
  public void notifyTableChange() {
    notifyTableChange(true);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Only after a previous detach; the relayout is posted so it runs after attaching completes.
    if (detachedFromWindow) {
      detachedFromWindow = false;

      post(this::requestListLayout);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    detachedFromWindow = true;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Dropped after a horizontal drag or inside the cooldown. The pending reset is replaced, so
    // the window restarts with each handled click; with 500 ms a second tap after 300 ms is
    // ignored.
    if (rowClickListener != null && !clickIgnored && !clickCoolingDown) {
      clickCoolingDown = true;
      // The holder comes from the TAG_ROW tag set in RowAdapter.getView.
      rowClickListener.onRowClick(position, (RowHolder) view.getTag(TAG_ROW));
      removeCallbacks(resetClickTask);
      postDelayed(resetClickTask, doubleClickTime);
    }

    // Cleared in every case so only the one click that ended the drag is dropped.
    clickIgnored = false;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    if (rowLongClickListener != null && !clickIgnored) {
      rowLongClickListener.onRowLongClick(position, (RowHolder) view.getTag(TAG_ROW));
    }

    clickIgnored = false;
    // Always consumes the long press, so no click follows it.
    return true;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Measuring must come first because widths need getWidth() and rebuilding reads
    // lastColumnWidth and selfAdaptColumnWidth. The layout pass caused by rebuilding sees
    // needsRebuild false and an unchanged size, so it does not rebuild again.
    if (changed || needsRebuild) {
      measureColumns();
      rebuildTable();
      updateMoreIndicator();
      needsRebuild = false;
    }
  }

  public void reset() {
    // Clears widths, offset and views, but keeps the adapter and needsRebuild.
    selfAdaptColumnWidth = 0;
    lastColumnWidth = 0;
    scrollX = 0;
    removeAllViews();
    scrollableRows.clear();
  }

  /**
   * 设置表的适配器
   *
   * @param tableAdapter
   */
  public void setAdapter(TableViewAdapter tableAdapter) {
    // reset runs before the null check, so a null argument still clears the views before throwing.
    reset();

    if (tableAdapter == null) {
      throw new IllegalArgumentException("The tableAdapter cannot be null!");
    }

    this.tableAdapter = tableAdapter;
    notifyTableChange();
  }

  /**
   * 设置是否可水平左右滑动
   *
   * @param canHorizontalScroll
   */
  public void setCanHorizontalScroll(boolean canHorizontalScroll) {
    // Read on the next touch; no rebuild or indicator update is triggered.
    this.canHorizontalScroll = canHorizontalScroll;
  }

  /**
   * 设置双击时间间隔
   *
   * @param doubleClickTime
   */
  public void setDoubleClickTime(int doubleClickTime) {
    this.doubleClickTime = doubleClickTime;
  }

  /**
   * 设置空视图
   *
   * @param emptyView
   */
  public void setEmptyView(View emptyView) {
    // Only used at the next rebuild, when addEmptyView adds it.
    this.emptyView = emptyView;
  }

  /**
   * 设置允许上拉加载更多
   *
   * @param enable
   */
  public void setEnableLoadMore(boolean enable) {
    loadMoreEnabled = enable;

    if (refreshLayout != null) {
      refreshLayout.setEnableLoadMore(enable);
    }
  }

  /**
   * 是否强制分栏执行阈值最后一栏宽度
   *
   * @param forceClip
   */
  public void setForceClip(boolean forceClip) {
    // Triggers remeasuring and resets scrollX to 0.
    this.forceClip = forceClip;

    notifyTableChange();
  }

  /**
   * 设置表头分割线颜色
   *
   * @param headerDividerColor
   */
  public void setHeaderDividerColor(int headerDividerColor) {
    // Divider setters take effect only at the next rebuild.
    this.headerDividerColor = headerDividerColor;
  }

  /**
   * 设置表头分割线高度
   *
   * @param headerDividerHeight
   */
  public void setHeaderDividerHeight(float headerDividerHeight) {
    this.headerDividerHeight = headerDividerHeight;
  }

  /**
   * 设置没有更多数据了
   *
   * @param noMoreData
   */
  public void setNoMoreData(boolean noMoreData) {
    if (refreshLayout != null) {
      refreshLayout.setNoMoreData(noMoreData);
    }
  }

  /**
   * 设置监听水平方向滑动事件
   *
   * @param listener
   */
  public void setOnHorizontalScrollListener(OnHorizontalScrollListener listener) {
    this.horizontalScrollListener = listener;
  }

  /**
   * 设置监听上拉加载更多事件
   *
   * @param listener
   */
  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  /**
   * 设置Row点击事件监听
   *
   * @param listener
   */
  public void setOnRowClickListener(OnRowClickListener listener) {
    this.rowClickListener = listener;
  }

  /**
   * 设置Row长按事件监听
   *
   * @param listener
   */
  public void setOnRowLongClickListener(OnRowLongClickListener listener) {
    this.rowLongClickListener = listener;
  }

  /**
   * 设置scroll事件监听
   *
   * @param listener
   */
  public void setOnScrollListener(AbsListView.OnScrollListener listener) {
    scrollListener = listener;
  }

  /**
   * 设置Row之间的分割线颜色
   *
   * @param rowDividerColor
   */
  public void setRowDividerColor(int rowDividerColor) {
    this.rowDividerColor = rowDividerColor;
  }

  /**
   * 设置Row之间的分割线高度
   *
   * @param rowDividerHeight
   */
  public void setRowDividerHeight(float rowDividerHeight) {
    this.rowDividerHeight = rowDividerHeight;
  }

  /**
   * 是否自适应宽度
   *
   * @param selfAdapt
   */
  public void setSelfAdapt(boolean selfAdapt) {
    // Turning self-adapt on also turns off scrolling and the indicator; turning it off restores
    // neither.
    this.selfAdapt = selfAdapt;

    if (selfAdapt) {
      setCanHorizontalScroll(false);
      setShowMoreIndicator(false);
    }
    notifyTableChange();
  }

  /**
   * 设置显示更多
   *
   * @param showMoreIndicator
   */
  public void setShowMoreIndicator(boolean showMoreIndicator) {
    this.showMoreIndicator = showMoreIndicator;
    // Sets visibility without checking scroll position; the next updateMoreIndicator call
    // recomputes it.
    if (moreIndicator != null) {
      moreIndicator.setVisibility(showMoreIndicator ? VISIBLE : GONE);
    }
  }

  /**
   * 显示空视图
   */
  public void showEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(VISIBLE);
    }
  }

  /**
   * 通知表内容有变
   *
   * @param resetScrollX true重置水平滑动距离
   */
  public void notifyTableChange(boolean resetScrollX) {
    // No-op without an adapter. requestLayout leads to onLayout, which sees needsRebuild and
    // rebuilds.
    if (tableAdapter != null) {
      // 刷新视图之后在onLayout里面会进行重建表
      needsRebuild = true;
      if (resetScrollX) {
        scrollX = 0;
      }

      requestLayout();
      postInvalidate();
      updateEmptyView();
    }
  }

  /**
   * 给父布局设置空视图
   *
   * @param emptyViewId 布局资源ID
   */
  public void setEmptyView(@LayoutRes int emptyViewId) {
    // Inflated with this as parent for layout params but not attached; addEmptyView adds it at the
    // next rebuild.
    emptyView = LayoutInflater.from(getContext()).inflate(emptyViewId, this, false);
  }

  @Override
  public void applySkin() {}

  /**
   * 点击事件监听接口
   */
  public interface OnRowClickListener {
    void onRowClick(int position, RowHolder rowHolder);
  }

  /**
   * 长按事件监听接口
   */
  public interface OnRowLongClickListener {
    void onRowLongClick(int position, RowHolder rowHolder);
  }

  /**
   * 上拉加载更多监听接口
   */
  public interface OnLoadMoreListener {
    /**
     * rowCount is the body row count when the load started.
     */
    void onLoadMore(int rowCount);
  }

  /**
   * 滑动监听接口
   */
  public interface OnHorizontalScrollListener {
    /**
     * xOffset is scrollX after clamping to 0..maxScrollX.
     */
    void onHorizontalScroll(float xOffset);
  }

  /**
   * RowView 容器
   */
  public static class RowHolder {
    private final View rowView;

    // LinearLayout容器
    private final LinearLayout fixColumnContainer;
    private final LinearLayout columnContainer;

    private RowHolder(@NonNull View rowView) {
      this.rowView = rowView;

      // Either container is null if the layout lacks that id; isReady checks for both.
      this.fixColumnContainer = rowView.findViewById(R.id.ll_fix_column_container);
      this.columnContainer = rowView.findViewById(R.id.ll_column_container);
    }

    public static boolean isReady(RowHolder holder) {
      return holder.hasContainers();
    }

    public static LinearLayout fixContainerOf(RowHolder holder) {
      return holder.fixColumnContainer;
    }

    public static LinearLayout columnContainerOf(RowHolder holder) {
      return holder.columnContainer;
    }

    public static View rowViewOf(RowHolder holder) {
      return holder.rowView;
    }

    public static RowHolder wrap(@NonNull View rowView) {
      return new RowHolder(rowView);
    }

    private boolean hasContainers() {
      return fixColumnContainer != null && columnContainer != null;
    }

    public LinearLayout getColumnContainer() {
      return columnContainer;
    }

    public LinearLayout getFixColumnContainer() {
      return fixColumnContainer;
    }

    public View getRowView() {
      return rowView;
    }
  }

  /**
   * 内容区域 ListView 的适配器
   */
  public class RowAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // Zero rows without an adapter.
      return getTableAdapter(HXUITableView.this) != null ? getTableAdapter(HXUITableView.this).getRowCount() : 0;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // ListView requires every value from getItemViewType to lie in 0 to getViewTypeCount() - 1;
      // here the count is getFixedColumnCount() + 1 and the type is getSectionHeight(position).
      return getTableAdapter(HXUITableView.this).getFixedColumnCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
      return getTableAdapter(HXUITableView.this).getSectionHeight(position);
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
      RowHolder rowHolder;
      // For a new row the adapter may build the view from getCellView with null; otherwise the
      // default row layout is used. The holder is stored under TAG_ROW so recycled views and click
      // handlers can find it.
      if (cellView == null) {
        cellView = getTableAdapter(HXUITableView.this).getCellView(position, null, parent);

        if (cellView == null) {
          cellView = LayoutInflater.from(getContext()).inflate(R.layout.hxui_table_row_view, parent, false);
        }

        rowHolder = RowHolder.wrap(cellView);
        cellView.setTag(TAG_ROW, rowHolder);

        getTableAdapter(HXUITableView.this).createCellView(position, rowHolder, parent);
        createRowCells(position, rowHolder);
      } else {
        // getView 参数cellView不为null，则复用view
        getTableAdapter(HXUITableView.this).getCellView(position, cellView, parent);

        rowHolder = (RowHolder) cellView.getTag(TAG_ROW);
      }

      // Runs for both new and recycled rows, so cell data always follows the position.
      bindRowCells(position, rowHolder);
      return cellView;
    }

    /**
     * 构造行分栏视图
     *
     * @param position
     * @param rowHolder
     */
    private void createRowCells(int position, RowHolder rowHolder) {
      // Only for rows with both containers; fixed cells come from createSpanView and scrollable
      // ones from createFixedView, sized like the header cells.
      if (RowHolder.isReady(rowHolder)) {
        int columnCount = getTableAdapter(HXUITableView.this).getColumnCount();
        int fixedColumnCount = getTableAdapter(HXUITableView.this).getFooterRowCount();

        // 固定分栏
        if (RowHolder.fixContainerOf(rowHolder) != null) {
          for (int i = 0; i < fixedColumnCount; ++i) {
            View cellView = getTableAdapter(HXUITableView.this).createSpanView(position, i, RowHolder.fixContainerOf(rowHolder), rowHolder);

            if (cellView != null) {
              setColumnWidth(cellView, getLeftColumnWidthOf(HXUITableView.this, i));
              RowHolder.fixContainerOf(rowHolder).addView(cellView);
            }
          }
        }

        // 滑动分栏
        for (int i = fixedColumnCount; i < columnCount; ++i) {
          View cellView = getTableAdapter(HXUITableView.this).createFixedView(position, i, RowHolder.columnContainerOf(rowHolder), rowHolder);

          if (cellView != null) {
            setColumnWidth(cellView, getRightColumnWidthOf(HXUITableView.this, i));
            RowHolder.columnContainerOf(rowHolder).addView(cellView);
          }
        }

        // Each new row view is registered once; recycled views keep their entry from creation.
        getScrollableRows(HXUITableView.this).add(RowHolder.columnContainerOf(rowHolder));

        // 填写初始化的就需要滑动的距离
        if (RowHolder.columnContainerOf(rowHolder).getScrollX() == 0) {
          RowHolder.columnContainerOf(rowHolder).scrollTo((int) getScrollOffset(HXUITableView.this), 0);
        }
      }
    }

    /**
     * 绑定每一行的数据
     *
     * @param position
     * @param rowHolder
     */
    private void bindRowCells(int position, RowHolder rowHolder) {
      if (RowHolder.isReady(rowHolder)) {
        int columnCount = getTableAdapter(HXUITableView.this).getColumnCount();
        int fixedColumnCount = getTableAdapter(HXUITableView.this).getFooterRowCount();

        for (int i = 0; i < fixedColumnCount; ++i) {
          // Fixed child i is column i; scrollable columns are offset by the fixed count, so with 2
          // fixed columns column 3 is child 1. Missing children are skipped.
          View cellView = RowHolder.fixContainerOf(rowHolder).getChildAt(i);

          if (cellView != null) {
            getTableAdapter(HXUITableView.this).bindHeaderView(position, i, cellView, rowHolder);
          }
        }

        for (int i = fixedColumnCount; i < columnCount; ++i) {
          View cellView = RowHolder.columnContainerOf(rowHolder).getChildAt(i - fixedColumnCount);
          if (cellView != null) {
            getTableAdapter(HXUITableView.this).bindFixedView(position, i, cellView, rowHolder);
          }
        }
      }
    }
  }
}
