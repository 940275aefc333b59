/*
 * Stacks a hidden state line above a frame that holds the list the subclass makes. A down while
 * the list is at its top is noted in downY; onInterceptTouchEvent takes the gesture once it moves
 * down past the touch slop, and onTouchEvent then shows the pull or release text and, on a long
 * enough release, calls onRefresh(1). The page request in onScroll shares the loading flag with
 * the pull. Only onRefreshComplete clears that flag, so each request must be answered by it before
 * another can start.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.RefreshListener;

/**
 * A list that a pull down from its top refreshes (its listener's onRefresh(1)) and that asks for the next page when
 * scrolled to its end while it has more (onRefresh(2)); a line over it tells the state. A subclass makes the list.
 */
public abstract class PullToRefreshExpandableListView extends LinearLayout implements AbsListView.OnScrollListener {
    /** How far a pull must go, in pixels, to refresh. */
    private static final int PULL_DISTANCE = 120;

    public ListView listView;
    public boolean hasMoreData = true;
    public FrameLayout refreshableViewHolder;
    private TextView header;
    private RefreshListener refreshListener;
    private boolean loading;
    /**
     * -1 means no pull is being followed; otherwise it holds the y of the down that started one.
     */
    private float downY = -1;

    public PullToRefreshExpandableListView(Context context) {
        this(context, (AttributeSet) null);
    }

    /** The mode is the pull direction of the older list; only the pull from the top is made here. */
    public PullToRefreshExpandableListView(Context context, int mode) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableViewHolder = new FrameLayout(context);
        // Called during construction, before any field of the subclass is set, so the subclass
        // method must not rely on its own fields.
        listView = createRefreshableView(context, attrs);
        refreshableViewHolder.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the height the state line leaves.
        addView(refreshableViewHolder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public abstract ListView createRefreshableView(Context context, AttributeSet attrs);

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Shows that data is being asked for. */
    public void showLoadingMan() {
        loading = true;
        header.setText("正在加载…");
        header.setVisibility(VISIBLE);
    }

    /** The data came (or did not): the state line goes. */
    public void onRefreshComplete() {
        loading = false;
        header.setVisibility(GONE);
    }

    private boolean atTop() {
        View first = listView.getChildAt(0);
        // An empty list counts as at the top. Otherwise the first row must be item 0 and not
        // scrolled above the top edge.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down away from the top stores -1, so the whole gesture stays with the list.
            downY = atTop() ? ev.getY() : -1;
        }
        // taken before the list, which would scroll (and keep the move to itself) past the same slop
        return downY >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downY < 0) {
            // With no pull in progress, the event goes to LinearLayout's own handling.
            return super.onTouchEvent(ev);
        }
        // The distance pulled since the down. A down at 200 with the finger now at 350 gives 150,
        // which is past PULL_DISTANCE, so the release text shows.
        float pulled = ev.getY() - downY;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            header.setText(pulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
            header.setVisibility(VISIBLE);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset first, so the next gesture starts unfollowed whatever happens below.
            downY = -1;
            // A refresh starts only when no load is running.
            if (pulled > PULL_DISTANCE && refreshListener != null && !loading) {
                showLoadingMan();
                refreshListener.onRefresh(1);
            } else if (!loading) {
                header.setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Asks for the next page once the last item is in view: items 10 to 19 shown of 20 gives
        // 10 + 10 >= 20. The list calls this only if this view was set as its scroll listener.
        // loading then stays true until onRefreshComplete, so repeated scroll callbacks ask only
        // once.
        if (hasMoreData && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && refreshListener != null) {
            loading = true;
            refreshListener.onRefresh(2);
        }
    }
}
