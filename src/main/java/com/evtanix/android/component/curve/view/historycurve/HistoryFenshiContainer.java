/*
 * Hosts a history intraday panel over a K-line chart: arrow buttons step the chart cursor one day
 * back or forward, update the HistoryFenshiPage data position and schedule a data request. Touch
 * listeners post messages to MessageHandler: holding a button waits TOUCH_DELAY_MS and then
 * repeats a move every REPEAT_INTERVAL_MS, each move deferring the request by REQUEST_DELAY_MS,
 * while releasing moves once more and posts the request at once. Cursor changes come back through
 * cursorChange, which recomputes the beforeLast and afterLast flags that gate the buttons and
 * recolor their labels. setKlineGraph and setKlineRootView must be called before the buttons or
 * closeHistory are used, and closeHistory undoes the scroll lock, stops the K-line sync and
 * detaches the panel.
 */
package com.evtanix.android.component.curve.view.historycurve;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.component.curve.view.HistoryFenshiTop;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.widget.viewscroller.HXUIViewScroller;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import unnamed.CurveDataSet;
import unnamed.CurveItemList;
import unnamed.CurveObj;
import unnamed.CurveSyncManager;
import unnamed.CurveView;
import unnamed.CursorChangeListener;
import unnamed.GraphModel;
import unnamed.KlineUnit;
import unnamed.Logger2;
import unnamed.ParamStore;
import unnamed.PageLifecycle;

/**
 * The K-line view this panel steers; it is set from outside and cleared by closeHistory.
 */
public class HistoryFenshiContainer extends LinearLayout implements PageLifecycle, CursorChangeListener
{
    public CurveView klineGraph;
    private ImageView beforeImageView;
    private ImageView afterImageView;
    private ImageView closeImageView;
    private View beforeGroup;
    private View afterGroup;
    private TextView beforeText;
    private TextView afterText;
    private TextView dateText;
    private HistoryFenshiPage fenShiPage;
    private HistoryFenshiTop titleBar;
    private ViewGroup klineRootView;

    //长按时重复移动光标
    private static final int MSG_CURSOR_LEFT_REPEAT = +1;
    private static final int MSG_CURSOR_RIGHT_REPEAT = +2;
    //抬起时移动一次光标并立即请求
    private static final int MSG_CURSOR_LEFT = +3;
    private static final int MSG_CURSOR_RIGHT = +4;

    /**
     * 按下事件延迟的时长
     */
    private static final int TOUCH_DELAY_MS = 250;

    /**
     * 重复移动的间隔时长
     */
    private static final int REPEAT_INTERVAL_MS = 100;

    /**
     * Each deferred request waits this long, and every new move resets the wait.
     */
    private static final int REQUEST_DELAY_MS = 500;
    /**
     * beforeLast and afterLast are true when the cursor is at the oldest or the newest available
     * day; the touch listeners read them to skip scheduling moves.
     */
    private boolean beforeLast = false;
    private boolean afterLast = false;
    private static final String LOG_TAG = "HistoryFenshi_Container";

    /**
     * Both handlers are created with the view, so they post to the looper of the thread that
     * constructs it; uiHandler runs requests and messageHandler runs cursor moves.
     */
    private Handler uiHandler = new Handler();
    private MessageHandler messageHandler = new MessageHandler();

    /**
     * request请求
     */
    private Runnable requestRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Logger2.debug("HistoryFenshi",
                    " HistoryFenshiContainer  historyReqeust run  ");
            request();
        }
    };


    /**
     * 滑动组件
     */
    private HXUIViewScroller pageScroller;

    public HistoryFenshiContainer(Context context)
    {
        super(context);
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HistoryFenshiContainer(Context context, AttributeSet attrs,
                                  int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 进入历史分时时锁定滑动；退出时解除锁定
     */
    private void setScrollLocked(boolean lock)
    {
        if (pageScroller != null)
        {
            if (lock)
            {
                pageScroller.lockScroll();
            } else
            {
                pageScroller.unLockScroll();
            }
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // applyThemeColors also looks up the two arrow image views, so it must run before
        // bindListeners, which attaches listeners to them.
        findViews();
        applyThemeColors();
        bindListeners();

        // The page scroller is locked and its page index hidden while the panel is open;
        // closeHistory reverses both.
        setScrollLocked(true);
        showScrollIndex(false);
    }

    /**
     * 获取组件
     */
    private void findViews()
    {
        beforeText = (TextView) findViewById(R.id.before);
        afterText = (TextView) findViewById(R.id.after);
        afterGroup = findViewById(R.id.after_group);
        beforeGroup = findViewById(R.id.before_group);
        dateText = (TextView) findViewById(R.id.date);
        fenShiPage = (HistoryFenshiPage) findViewById(R.id.curveview);
        closeImageView = (ImageView) findViewById(R.id.close);
        titleBar = (HistoryFenshiTop) findViewById(R.id.history_titlebar);

        // The scroller is looked up in the main activity, not inside this view, and is kept only
        // if it is an HXUIViewScroller.
        View view = MiddlewareProxy.getHexin().findViewById(R.id.page_queue_scroller);
        if (view instanceof HXUIViewScroller)
        {
            pageScroller = (HXUIViewScroller) view;
        }

    }

    /**
     * 绑定监听器
     */
    private void bindListeners()
    {
        OnTouchListener afterOnTouchListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Clears any pending repeat or single move from an earlier press, so each
                        // press starts from a clean queue.
                        messageHandler.removeCallbacksAndMessages(null);
                        // Cancels the pending request so it cannot fire in the middle of the new
                        // press.
                        uiHandler.removeCallbacks(requestRunnable);
                        if (!isAfterLast(HistoryFenshiContainer.this))
                        {
                            // The first repeat is delayed so that a short tap produces only the
                            // single move sent on release; for example, a 400 ms hold moves at 250
                            // and 350 ms, and the release adds a third move.
                            messageHandler.sendEmptyMessageDelayed(MSG_CURSOR_RIGHT_REPEAT,
                                    TOUCH_DELAY_MS);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Stops the repeat loop before the final single move, which then posts the
                        // request right away through requestUp.
                        messageHandler.removeCallbacksAndMessages(null);
                        if (!isAfterLast(HistoryFenshiContainer.this))
                        {
                            messageHandler.sendEmptyMessage(MSG_CURSOR_RIGHT);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        messageHandler.removeCallbacksAndMessages(null);
                        break;
                }

                // The listener returns true for every event so the view keeps receiving the rest
                // of the gesture, including ACTION_UP.
                return true;
            }
        };
        afterText.setOnTouchListener(afterOnTouchListener);
        afterImageView.setOnTouchListener(afterOnTouchListener);

        OnTouchListener beforeOnTouchListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        messageHandler.removeCallbacksAndMessages(null);
                        //按下按钮时，取消等待执行的请求
                        uiHandler.removeCallbacks(requestRunnable);
                        if (!isBeforeLast(HistoryFenshiContainer.this))
                        {
                            messageHandler.sendEmptyMessageDelayed(MSG_CURSOR_LEFT_REPEAT,
                                    TOUCH_DELAY_MS);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        messageHandler.removeCallbacksAndMessages(null);
                        if (!isBeforeLast(HistoryFenshiContainer.this))
                        {
                            messageHandler.sendEmptyMessage(MSG_CURSOR_LEFT);
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        messageHandler.removeCallbacksAndMessages(null);
                        break;
                }

                return true;
            }
        };
        beforeText.setOnTouchListener(beforeOnTouchListener);
        beforeImageView.setOnTouchListener(beforeOnTouchListener);


        closeImageView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                closeHistory();
            }
        });

        // The groups consume every touch, so touches that land in them but miss the text or arrow
        // do not reach the views underneath.
        afterGroup.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        beforeGroup.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // Registers this container so the page calls cursorChange when its cursor data changes.
        fenShiPage.setCursorListener(this);
    }

    /**
     * 应用主题颜色
     */
    private void applyThemeColors()
    {
        afterText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        beforeText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        dateText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.zx_command_textcolor));
        closeImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.history_fenshi_close));
        // The arrow images are found here rather than in findViews, which is why this method must
        // run before bindListeners.
        beforeImageView = (ImageView) findViewById(R.id.before_imageview);
        afterImageView = (ImageView) findViewById(R.id.after_imageview);
        beforeImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.forward_left));
        afterImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.forward_right));
        titleBar.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.history_fenshi_bg));
        fenShiPage.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.history_fenshi_bg));
        findViewById(R.id.history_bottom).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.history_fenshi_bg));
    }

    /**
     * 关闭历史分时
     */
    public void closeHistory()
    {
        // The order mirrors onFinishInflate in reverse: scrolling and the page index come back
        // first, then the page and the K-line sync are shut down.
        setScrollLocked(false);
        showScrollIndex(true);
        if (fenShiPage != null)
        {
            fenShiPage.onBackground();
        }

        if (klineGraph != null)
        {
            final CurveSyncManager curveSyncManager = klineGraph.syncManager;
            if (curveSyncManager != null)
            {
                // Deactivates the sync manager and refreshes the K-line unit before dropping the
                // references, so the chart redraws without the link to this panel.
                curveSyncManager.setActive(false);
                klineGraph.getKlineUnit().refresh();
                klineGraph.syncManager = null;
            }
            klineGraph.historyListener = null;
            klineGraph = null;
        }
        // Removes every queued move and request, so none runs after klineGraph has been set to
        // null above.
        messageHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // The container is expected to sit directly inside a HistoryFenshiRoot; the cast throws if
        // the parent is any other view type.
        HistoryFenshiRoot root = (HistoryFenshiRoot) getParent();

        // The root is detached from the K-line container only when both are known, and
        // klineRootView is cleared so a second call does not remove it again.
        if (root != null && klineRootView != null)
        {
            root.removeView(HistoryFenshiContainer.this);
            klineRootView.removeView(root);
            klineRootView = null;
        }
        // Dropping the scroller makes later setScrollLocked and showScrollIndex calls do nothing.
        pageScroller = null;

    }

    public void showScrollIndex(final boolean show)
    {
        if (pageScroller != null)
        {
            pageScroller.setDrawPageIndex(show);
        }
    }

    /**
     * 初始化组件
     */
    public void initComponents()
    {
        HXUIController controller = MiddlewareProxy.getCurrentPage();
        if (controller != null)
        {
            controller.resetComponents();
        }
    }

    public void setDataPos(int mDataPos)
    {
        fenShiPage.setDataPos(mDataPos);
    }

    @Override
    public void onActivity()
    {
        // onActivity, onBackground and onRemove all close the panel, but only under the conditions
        // checked in closeHistoryIfIdle.
        closeHistoryIfIdle();
    }

    @Override
    public void onBackground()
    {
        closeHistoryIfIdle();
    }

    @Override
    public void onForeground()
    {
        // Returning to the foreground schedules a deferred request instead of requesting at once.
        requestDedaly();
    }

    @Override
    public void onRemove()
    {
        closeHistoryIfIdle();
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public int OnNotifyProcess(String message)
    {
        return 0;
    }

    @Override
    public void parseRuntimeParam(ParamStore param)
    {
    }

    @Override
    public void onPageFinishInflate(HXUIController hxuiController)
    {
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow()
    {
        // Detaching clears the K-line history listener and releases the scroll lock, but leaves
        // the graph reference and any queued messages in place.
        super.onDetachedFromWindow();
        if (klineGraph != null)
        {
            klineGraph.historyListener = null;
        }
        setScrollLocked(false);
    }

    private void closeHistoryIfIdle()
    {
        Hexin hexin = MiddlewareProxy.getHexin();
        int childCount = getChildCount();
        if (hexin != null)
        {
            Logger2.debug(LOG_TAG, " closeHistoryView  childCount: " + childCount + "  isHexinPause: " + hexin.isActivityInBackground());
        }
        boolean curViewInfoShow = MiddlewareProxy.getmRuntimeDataManager() != null && MiddlewareProxy.getmRuntimeDataManager().isCurViewInfoShow();
        // Closes only when the activity is both not in the background and in the foreground, the
        // panel has children, and the runtime data manager is not showing current view info; a
        // null data manager counts as not showing.
        if (hexin != null && !hexin.isActivityInBackground() && hexin.isActivityInForeground() && childCount > 0 && !curViewInfoShow)
        {
            closeHistory();
        }
    }

    /**
     * 当前停靠在最近的位置的时候，改变日期文字的颜色
     */
    public void setAfterLast(boolean enable)
    {
        if (enable)
        {
            afterText.setTextColor(ThemeManager.getColor(getContext(), R.color.history_fenshi_text));
        } else
        {
            afterText.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_command_textcolor));
        }
    }

    public void setBeforeLast(boolean enable)
    {
        if (enable)
        {
            beforeText.setTextColor(
                    ThemeManager.getColor(getContext(), R.color.history_fenshi_text));
        } else
        {
            beforeText.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_command_textcolor));
        }
    }

    /**
     * 底下两个小箭头的交互提示
     */
    public void handleAfterTextColor()
    {
        if (klineGraph == null) return;
        if (klineGraph.getGraphModel() == null) return;
        // The newest day is the last index of the K-line data; for example, with 250 points the
        // flag turns on only when the page position is 249.
        int count = klineGraph.getKlineUnit().getCurveData().getCount();
        if (fenShiPage.getDataPos() == count - 1)
        {
            setAfterLast(true);
            afterLast = true;
        } else
        {
            setAfterLast(false);
            afterLast = false;
        }
    }

    public void handleBeforeTextColor()
    {

        if (klineGraph == null) return;
        GraphModel graph = klineGraph.getGraphModel();
        // The oldest day needs three things at once: the data set is at its start, the visible
        // window starts at or before 0, and the page position is 0.
        CurveDataSet finance = klineGraph.getKlineUnit().getDataSet();
        if (graph == null) return;
        int start = graph.getStart();
        int pos = fenShiPage.getDataPos();
        if (finance.isAtStart() && start <= 0 && pos == 0)
        {
            setBeforeLast(true);
            beforeLast = true;
        } else
        {
            setBeforeLast(false);
            beforeLast = false;
        }
    }

    public void handleBottomTextColor()
    {
        handleAfterTextColor();
        handleBeforeTextColor();
    }

    /**
     * Reads the graph before checking klineGraph, so this must only run while a graph is set;
     * closeHistory clears the message queue to keep that so.
     */
    public void moveKlineCursorLeft()
    {
        GraphModel graph = klineGraph.getGraphModel();
        fenShiPage.setKlineCurveObj(klineGraph.getKlineCurveObj());
        if (graph == null) return;
        int end = graph.getEnd();
        KlineUnit unit = klineGraph.getKlineUnit();
        if (unit == null) return;
        // When the visible window reaches past the data count, the cursor index is reset to 0
        // before the position is compared with the window.
        if (end > unit.getCurveData().getCount())
        {
            unit.setCursorIndex(0);
        }
        int start = graph.getStart();
        int pos = fenShiPage.getDataPos();
        // A position before the window start, other than 0, is snapped to the first visible day
        // with the cursor at index 0.
        if (pos < start && pos != 0)
        {
            fenShiPage.setDataPos(start);
            unit.setCursorIndex(0);
            unit.refresh();
        } else
        {
            if (klineGraph != null)
            {
                if (klineGraph.getKlineUnit() instanceof KlineUnit)
                {
                    // Inside the window the cursor index is relative to the start; for example,
                    // with start 100 and position 105 the position becomes 104 and the cursor
                    // index 4.
                    if (pos > start)
                    {
                        pos = pos - 1;
                        unit.setCursorIndex(pos - start);
                        unit.setButtonState(10, true);
                        fenShiPage.setDataPos(pos);
                        unit.refresh();
                    } else
                    {
                        // At the window start the unit scrolls left by one with the cursor, and
                        // the new position is read back from the unit.
                        unit.moveLeftWithCursor(1, 0, true);
                        pos = unit.getCursorDataPos();
                        fenShiPage.setDataPos(pos);
                        unit.refresh();
                    }
                }
            }
        }
        // Every path that reaches here notifies cursor listeners and redraws the cursor, which
        // leads to cursorChange recomputing the button flags.
        unit.notifyCursorChange(unit);
        unit.refreshCursor(true);
    }

    /**
     * 右移并根据请求画图
     */
    public void moveKlineCursorRight()
    {
        GraphModel graph = klineGraph.getGraphModel();
        if (graph == null) return;
        fenShiPage.setKlineCurveObj(klineGraph.getKlineCurveObj());
        int pos = fenShiPage.getDataPos();
        int start = graph.getStart();
        int end = graph.getEnd();
        KlineUnit unit = klineGraph.getKlineUnit();
        Logger2.debug(LOG_TAG, "  moveKlineCursorRight historyPos " + pos + "  start: " + start + "  end: " + end);
        if (pos < start && pos != 0)
        {    //当前日期小于开始日期
            fenShiPage.setDataPos(start);
            unit.setCursorIndex(0);
            unit.refresh();
        } else
        {
            pos = fenShiPage.getDataPos();
            if (klineGraph != null)
            {
                if (klineGraph.getKlineUnit() instanceof KlineUnit)
                {
                    // end - 1 is the last day in the window; for example, with start 100, end 160
                    // and position 120 the target day is 121 and the cursor index 21.
                    if (pos < end - 1)
                    {  //end - 1:最新日期        pos < end -1:小于当前最新日期
                        int datePos = pos + 1;
                        int move = datePos - start;
                        int dataCount = unit.getCurveData().getCount();
                        if (datePos < dataCount)
                        {
                            unit.setCursorIndex(move);
                            unit.setButtonState(9, true);
                        }
                        //目标日期超出数据数量时不再处理
                        if (datePos >= dataCount)
                        {
                            // Returning here skips the cursor notification below, so the flags and
                            // the title bar keep their current state.
                            return;
                        }
                        fenShiPage.setDataPos(datePos);
                        unit.refresh();
                    } else
                    {
                        // At the last visible day the unit scrolls right by one, and the page
                        // takes the cursor position the unit reports.
                        unit.moveRight(1);
                        pos = unit.getCursorDataPos();
                        fenShiPage.setDataPos(pos);
                        unit.refresh();
                    }
                }
            }
        }
        unit.notifyCursorChange(unit);
        unit.refreshCursor(true);
    }

    /**
     * request请求
     */
    public void request()
    {
        Logger2.debug("HistoryFenshi", " HistoryFenshiContainer  request  ");
        // Loads the page for the current data position, then refreshes the arrow flags and colors.
        fenShiPage.onForeground();
        handleBottomTextColor();
    }

    public int getDataPos()
    {
        // Returns 0 before inflation has found the page.
        if (fenShiPage == null)
        {
            return 0;
        }

        return fenShiPage.getDataPos();
    }

    public HistoryFenshiPage getFenShiUnit()
    {
        return fenShiPage;
    }

    public class MessageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // The repeat cases move first, defer the request and then queue themselves again,
                // so they continue until a touch event removes them; each one resets the request
                // delay, so no request fires while a button is held.
                case MSG_CURSOR_LEFT_REPEAT:
                    moveKlineCursorLeft();
                    requestDedaly();
                    messageHandler.sendEmptyMessageDelayed(MSG_CURSOR_LEFT_REPEAT, REPEAT_INTERVAL_MS);
                    break;

                case MSG_CURSOR_RIGHT_REPEAT:
                    moveKlineCursorRight();
                    requestDedaly();
                    messageHandler.sendEmptyMessageDelayed(MSG_CURSOR_RIGHT_REPEAT,
                            REPEAT_INTERVAL_MS);
                    break;

                // The single-move cases do not reschedule and request at once, ending the gesture
                // with one fresh load.
                case MSG_CURSOR_LEFT:
                    moveKlineCursorLeft();
                    requestUp();
                    break;

                case MSG_CURSOR_RIGHT:
                    moveKlineCursorRight();
                    requestUp();
                    break;
            }
        }
    }

    /**
     * 结束点击的时候，立刻发送请求
     */
    public void requestUp()
    {
        // Removing before posting keeps at most one request queued, and post lets it run on the
        // next looper pass instead of inside the touch handling.
        uiHandler.removeCallbacks(requestRunnable);
        uiHandler.post(requestRunnable);
    }

    /**
     * 点击按钮改变日期的时候使用，点击的过程中，没释放时延时请求
     */
    public void requestDedaly()
    {
        // Each call pushes the request REQUEST_DELAY_MS later; with moves every 100 ms the 500 ms
        // wait is always reset, so it fires only 500 ms after the last move.
        uiHandler.removeCallbacks(requestRunnable);
        uiHandler.postDelayed(requestRunnable, REQUEST_DELAY_MS);
    }

    /**
     * 请求到了之后，底部btn的联动改动
     */
    @Override
    public void cursorChange(CurveItemList itemList, String text, int index,
                             CurveObj curveObj)
    {
        // Recomputes the arrow flags before forwarding the change to the title bar.
        handleBottomTextColor();

        titleBar.cursorChange(itemList, text, index, curveObj);
    }

    /**
     * These static accessors expose the container's private flags, handlers and request runnable
     * to code outside the instance.
     */
    public static boolean isBeforeLast(HistoryFenshiContainer historyFenshiContainer)
    {
        return historyFenshiContainer.beforeLast;
    }

    public static boolean isAfterLast(HistoryFenshiContainer historyFenshiContainer)
    {
        return historyFenshiContainer.afterLast;

    }

    public static MessageHandler getMessageHandler(HistoryFenshiContainer historyFenshiContainer)
    {
        return historyFenshiContainer.messageHandler;
    }

    public static Handler getUiHandler(HistoryFenshiContainer historyFenshiContainer)
    {
        return historyFenshiContainer.uiHandler;
    }

    public static Runnable getRequestRunnable(HistoryFenshiContainer historyFenshiContainer)
    {
        return historyFenshiContainer.requestRunnable;
    }

    public void setKlineRootView(ViewGroup klineRootView)
    {
        this.klineRootView = klineRootView;
    }

    public void setKlineGraph(CurveView klineGraph)
    {
        this.klineGraph = klineGraph;
    }


}
