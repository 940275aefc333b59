/*
 * Abstract layout that shows an adapter's items as direct children of a LinearLayout, with no view
 * recycling and at most 1000 rows. It shows a progress row in a header or footer while refreshing,
 * and a no-data text when the adapter is empty or missing. Subviews are found in onFinishInflate,
 * so the XML layout must contain the lgt_headerview, lgt_content_list, lgt_footview and
 * list_nodata_info ids. An over-scroll with more data pending enters pull-up mode and calls the
 * subclass's loadMore one second later. Callers then use the notify methods to sync children with
 * the adapter, and reset to leave refresh mode.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.Logger;
import unnamed.OverScrollListener;
import unnamed.ScrollStateListener;

public abstract class FenshiListBaseContent extends RelativeLayout implements ScrollStateListener, OverScrollListener {
    public static final int MODE_INIT = 0;
    public static final int MODE_PULL_DOWN_FRESHING = 1;
    public static final int MODE_PULL_UP_RRESHING = 2;
    /**
     * Upper bound on rendered children; notifyItemRangeChanged caps the adapter count at this same
     * value of 1000.
     */
    public static final int MAX_ITEM_NUM = 1000;
    public static final String TAG = "FenshiListBaseContent";
    private LinearLayout footView;
    public LinearLayout contentList;
    private View footProgressView;
    private LinearLayout headerView;
    private View headerProgressView;
    /**
     * Holds one of the MODE_ constants. Only switchMode (through the start methods) and reset
     * write it, and reset is the only path back to MODE_INIT. Without a reset call, isRefreshing
     * stays true and no further over-scroll load starts.
     */
    private int mode = 0;
    /**
     * Nothing in this class changes this flag; over-scroll loading runs only while it is true.
     */
    public boolean hasMoreData = true;
    private TextView noDataInfoView;
    /**
     * Optional text pushed into the no-data view each time it is shown; null keeps whatever text
     * the view already has.
     */
    private String nodataInfoText = null;
    /**
     * Posted with a one second delay by notifyParentOverScroll and removed by clearViews, so a
     * pending load does not fire after the views are cleared.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadMore();
        }
    };
    private OnItemClickListener onItemClickListener;
    private ListAdapter adapter;

    public FenshiListBaseContent(Context context) {
        super(context);
    }

    public FenshiListBaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiListBaseContent(Context paramContext, AttributeSet paramAttributeSet, int defStyle) {
        super(paramContext, paramAttributeSet, defStyle);
    }

    private void hideNoDataInfo() {
        if (noDataInfoView != null) {
            noDataInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * The progress rows are created before applyTheme so both get themed. Any id missing from the
     * inflated layout leaves its field null, and the helpers check for that.
     */
    private void initViews() {
        createProgressViews();
        headerView = (LinearLayout) findViewById(R.id.lgt_headerview);
        contentList = (LinearLayout) findViewById(R.id.lgt_content_list);
        footView = (LinearLayout) findViewById(R.id.lgt_footview);
        noDataInfoView = (TextView) findViewById(R.id.list_nodata_info);
        applyTheme();
    }

    private void removeFootProgress() {
        if (footProgressView != null && footView != null && footView.getChildCount() > 0) {
            footView.removeView(footProgressView);
        }
    }

    private void removeHeaderProgress() {
        if (headerProgressView != null && headerView != null && headerView.getChildCount() > 0) {
            headerView.removeView(headerProgressView);
        }
    }

    private void showNoDataInfo() {
        if (noDataInfoView != null) {
            if (nodataInfoText != null) {
                noDataInfoView.setText(nodataInfoText);
            }
            noDataInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void addFootProgress() {
        // Child count stands in for "progress row attached": the row is added only to an empty
        // container and removed only from a non-empty one, so repeated calls never add it twice.
        if (footProgressView != null && footView != null && footView.getChildCount() <= 0) {
            footView.addView(footProgressView);
        }
    }

    private void addHeaderProgress() {
        if (headerProgressView != null && headerView != null && headerView.getChildCount() <= 0) {
            headerView.addView(headerProgressView);
        }
    }

    /**
     * Shows the progress row for the chosen direction and removes the other, so at most one is
     * attached; any other mode value removes both.
     */
    private void switchMode(String text, int mode) {
        hideNoDataInfo();
        if (mode == MODE_PULL_DOWN_FRESHING) {//pull down
            addHeaderProgress();
            removeFootProgress();
        } else if (mode == MODE_PULL_UP_RRESHING) {//pull up
            addFootProgress();
            removeHeaderProgress();
        } else {
            removeHeaderProgress();
            removeFootProgress();
        }
        this.mode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public String getNodataInfoText() {
        return this.nodataInfoText;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public boolean isRefreshing() {
        return (this.mode == MODE_PULL_DOWN_FRESHING) || (this.mode == MODE_PULL_UP_RRESHING);
    }

    /**
     * Passing -1 for both ends makes notifyItemRangeChanged clamp fromIndex to 0 and toIndex to
     * the capped item count, so every item is rebound and surplus children are trimmed.
     */
    public void notifyAllDataChanged() {
        this.notifyItemRangeChanged(-1, -1);
    }

    /**
     * Rebinds one existing child. Returns false, so that notifyItemChanged falls back to a full
     * refresh, when the position is negative, the list or adapter is missing, the position is at
     * or past the adapter's count, or no child sits there.
     */
    public boolean updateItemView(int position) {
        if (position < 0) {
            return false;
        }

        if (contentList == null || adapter == null || position > contentList.getChildCount() || position >= adapter.getCount()) {
            return false;
        }

        View oldView = contentList.getChildAt(position);
        if (oldView == null) {
            return false;
        }

        // The old child is passed as convertView; if the adapter returns a view of the same class,
        // the child stays in place and shows whatever the adapter changed on it.
        View newView = adapter.getView(position, oldView);
        // replace the child only when the adapter returned a view of another class
        if ((oldView != null) && (newView != null) && !oldView.getClass().getName().equals(newView.getClass().getName())) {
            this.contentList.removeViewAt(position);
            this.contentList.addView(newView, position);
        }
        return true;
    }

    /**
     * Negative positions, and any position updateItemView cannot handle, trigger a rebuild of the
     * whole list.
     */
    public void notifyItemChanged(int position) {
        if (position < 0) {
            notifyAllDataChanged();
        } else if (!updateItemView(position)) {
            notifyAllDataChanged();
        }
    }

    /**
     * Binds adapter items from fromIndex (inclusive) to toIndex (exclusive), reusing existing
     * children as convertViews and appending missing ones. Example: with 1500 items, 1200 children
     * and -1, -1, the range becomes 0 to 1000, children 0 to 999 are rebound, and the 200 children
     * from index 1000 are removed.
     */
    public void notifyItemRangeChanged(int fromIndex, int toIndex) {
        if (contentList == null) {
            return;
        } else if (this.adapter != null) {
            int dataCount = this.adapter.getCount();
            if (dataCount > 1000) {
                dataCount = 1000;
            }

            if (fromIndex < 0) {
                fromIndex = 0;
            }

            // A toIndex of zero or less, or past the count, means "to the end"; a fromIndex past
            // toIndex runs no iterations.
            if (toIndex > dataCount || toIndex <= 0) {
                toIndex = dataCount;
            }

            Logger.log(TAG, "notifySelectionDataChanged has dataCount is :" + dataCount);
            // Captured before the loop, so children appended during it are not counted; any index
            // at or past this value gets a null convertView and its view is appended.
            int childCount = contentList.getChildCount();

            if (dataCount > 0) {
                hideNoDataInfo();

                for (int i = fromIndex; i < toIndex; ++i) {
                    View view = null;
                    if (childCount > i) {
                        view = contentList.getChildAt(i);
                    }

                    View itemView = adapter.getView(i, view);
                    // A skipped item adds no child, so later appended items sit one slot lower
                    // than their adapter position.
                    if (itemView == null) {
                        continue;
                    }

                    // Each row's listener captures its adapter index and reads onItemClickListener
                    // at click time, so clearing the listener later stops callbacks even on old
                    // rows. Rows bound while no listener is set get no click handler until the
                    // next rebind.
                    final int position = i;

                    if (this.onItemClickListener != null) {
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(view, position);
                                }
                            }
                        });
                    }

                    if (childCount <= i) {
                        contentList.addView(itemView);
                    } else if ((view != null) && (itemView != null) && !view.getClass().getName().equals(itemView.getClass().getName())) {
                        contentList.removeViewAt(i);
                        contentList.addView(itemView, i);
                    } else {
                        Logger.log(TAG, "view is already exist! only update ui");
                    }

                }

                // Trims children beyond the capped count, for example after the adapter shrinks;
                // childCount here is the value from before the loop.
                if (childCount > 0 && childCount > dataCount) {
                    contentList.removeViews(dataCount, childCount - dataCount);
                }
            } else {
                // An empty adapter, like a missing one, empties the list and shows the no-data
                // text.
                contentList.removeAllViews();
                showNoDataInfo();
            }
        } else {
            contentList.removeAllViews();
            showNoDataInfo();
        }
        return;
    }

    public abstract void loadMore();

    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {
        if (isOverScroll) {
            if (this.hasMoreData && !isRefreshing()) {
                startPullUpRefresh();
                postDelayed(this.refreshRunnable, 1000L);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void startPullUpRefresh() {
        switchMode(null, MODE_PULL_UP_RRESHING);
    }

    public void startPullDownRefresh() {
        switchMode(null, MODE_PULL_DOWN_FRESHING);
    }

    /**
     * Leaves refresh mode: removes both progress rows, sets mode back to MODE_INIT, and shows the
     * no-data text only when the adapter is missing or empty. Over-scroll loading cannot trigger
     * again until this runs.
     */
    public void reset() {
        removeHeaderProgress();
        removeFootProgress();
        this.mode = 0;
        if (this.adapter != null && this.adapter.getCount() > 0) {
            hideNoDataInfo();
        } else {
            showNoDataInfo();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setNodataInfoText(String string) {
        this.nodataInfoText = string;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void notifyTopViewMode(boolean flag) {
    }

    private void createProgressViews() {
        // Both rows come from the same layout but are separate instances, because one view cannot
        // sit in the header and the footer at once.
        footProgressView = RelativeLayout.inflate(getContext(), R.layout.view_pull_progressbar, null);
        headerProgressView = RelativeLayout.inflate(getContext(), R.layout.view_pull_progressbar, null);
    }

    private void applyProgressTheme(View view, int textColor) {
        ((TextView) view.findViewById(R.id.pull_to_refresh_text)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.pull_to_refresh_updated_at)).setTextColor(textColor);
        ((ProgressBar) view.findViewById(R.id.pull_to_refresh_progress)).setProgressDrawable(new ClipDrawable(new ColorDrawable(textColor), 3, 1));

        View bottomDivider = view.findViewById(R.id.pull_to_refresh_bottom_divider);
        bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.lgt_list_divider));
        bottomDivider.setVisibility(View.VISIBLE);
    }

    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (this.headerProgressView != null) {
            applyProgressTheme(this.headerProgressView, textColor);
        }

        if (this.footProgressView != null) {
            applyProgressTheme(this.footProgressView, textColor);
        }

        if (this.noDataInfoView != null) {
            this.noDataInfoView.setTextColor(textColor);
        }
    }

    /**
     * Cancels a pending delayed loadMore and drops the item children. Nulling the header, footer
     * and progress references turns later progress add and remove calls into no-ops, while
     * contentList and the no-data view stay usable.
     */
    public void clearViews() {
        if (this.refreshRunnable != null) {
            removeCallbacks(this.refreshRunnable);
        }

        if (contentList != null) {
            contentList.removeAllViews();
        }

        footProgressView = null;
        headerProgressView = null;
        headerView = null;
        footView = null;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * getView receives the current child at that index, or null, and may return it updated, return
     * a new view, or return null to skip the item.
     */
    public interface ListAdapter {
        public Object getItem(int position);

        public View getView(int position, View convertView);

        public int getCount();
    }
}
