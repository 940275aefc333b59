/*
 * Hosts a landscape quote page that shows one stock as a fenshi, five fenshi or kline chart,
 * changes stock by swipe or list tap, and carries popups, a bid view and a jeton panel. Child
 * views implementing PageLifecycle are collected from the view tree into per-period groups in
 * componentsByPeriod, and every lifecycle call the page gets is fanned out through dispatchEvent
 * to the group of currentPeriod. A stock change runs changeStock and loadStockData, or an
 * asynchronous market lookup that resumes in onStockInfoLoaded. A tab change runs onItemChanged,
 * switchCurveTab and replaceCurveView. Both paths end in refreshAfterSwitch, which recollects
 * components after a view swap, hands them the runtime parameters and frame id, and asks them to
 * request data.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.component.curve.view.FenshiHorizontalPage;
import com.evtanix.android.component.curve.view.KlineHorizontalPage;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ToastUtil;
import unnamed.StockMarketIdRequester;
import unnamed.FrameIdProvider;
import unnamed.UiThreadHelper;
import unnamed.PreferenceHelper;
import unnamed.CurveDisplayPolicy;
import unnamed.StringListUtil;
import unnamed.Logger2;
import unnamed.PageLifecycleListener;
import unnamed.ParamStore;
import unnamed.FrameRequestEvent;
import unnamed.PeriodTechListener;
import unnamed.NotifyListener;
import unnamed.MarketCheck;
import unnamed.JetonController;
import unnamed.LockableComponent;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.MarketTypeUtil;
import unnamed.UserInfo;
import unnamed.MainThreadPoster;
import unnamed.KlineUnit;
import unnamed.FrameIdAware;
import unnamed.CurveTypeUtil;
import unnamed.LabelList;
import unnamed.ScreenUtil;
import unnamed.PlayerManager;
import unnamed.StockLogoHelper;
import unnamed.WdmxPriceView;
import unnamed.UiManager;
import unnamed.DensityUtil;
import unnamed.StringList;
import unnamed.DataReceiver2;
import unnamed.DisclosureManager;
import unnamed.ActionSender;

/**
 * Registered as the listener for clicks, curve swipes, bottom-bar tab, tech and chip buttons, cfq
 * changes and popup dismissal, so most user input reaches the page through the callbacks below
 * rather than through child views.
 */
public class LandScapeCurvePageContainer extends BasicHQContainer
        implements PageLifecycle,
        View.OnClickListener,
        CurveSurfaceView.TouchMoveListener,
        LandCurvePageBottomBar.ItemChangedListener,
        LandCurvePageBottomBar.TechButtonListener,
        KlineUnit.CfqListener,
        PopupWindow.OnDismissListener,
        LandCurvePageBottomBar.ChipButtonListener,
        NotifyListener,
        LockableComponent,
        FrameIdProvider,
        PageLifecycleListener
{
    public static final String sTag = "LandScapeCurvePage";

    private static final int VISIBLE_ROW_COUNT = 5;
    private static final double POPUP_WIDTH_RATIO = 0.8;
    private static final int INVALID_INDEX = -1;
    private static final String DOT_SEPARATOR = ".";

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_PAUSED = 2;

    /**
     * Values of currentPeriod and keys of componentsByPeriod; the five fenshi period uses the bare
     * literal 2 throughout, and frameIds is indexed by these same values.
     */
    private static final int TYPE_FENSHI = 0;
    private static final int TYPE_KLINE = 1;
    /**
     * Bid show types returned by CurveDisplayPolicy.getBidShowType and read in updateBidView; any
     * other value hides the bid view.
     */
    private static final int TYPE_BID_HIDDEN = 0;
    private static final int TYPE_BID_SHOWN = 1;

    /**
     * Event codes for dispatchEvent: most map to one PageLifecycle call, EVENT_REQUEST instead
     * calls request() on components that implement DataReceiver2, and a code with no case reaches
     * no component.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONLOCK = 4;
    public static final int EVENT_ONUNLOCK = 5;
    public static final int EVENT_REQUEST = 6;
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_STOPREALDATE = 8;
    public static final int EVENT_ONACTIVITY = 9;

    /**
     * Draw id lists for klineHeadView, chosen in updateKlineDrawIds and updateDrawIds by the curve
     * view's class and the stock's market; the values are passed on as they are.
     */
    private static final int[] KLINE_DRAW_IDS = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 19, 13
    };
    private static final int[] KLINE_DRAW_IDS_EXTENDED = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 37800
    };
    private static final int[] DP_DRAW_IDS = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 36909, 13, 19
    };
    private static final int[] XSB_DRAW_IDS = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 36909, 13, 19
    };
    private static final int[] FENSHI_DRAW_IDS = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 11, 13, 65
    };
    private static final int[] BASIC_DRAW_IDS = new int[]{
            11, 36944, 36908, 1, 8, 9, 7, 11
    };

    /**
     * One row of the tech list: the id reported to periodTechListener on selection and the display
     * name from StringListUtil.getTechNames.
     */
    public static class TechItem
    {
        public int techId;
        public String techName;

        public TechItem(int id, String name)
        {
            techId = id;
            techName = name;
        }
    }

    /**
     * Backs the stock list; rows highlight the outer currentStockIndex, and a tap changes stock
     * through the page's own state and changeStock rather than through the adapter.
     */
    public class StockListAdapter extends BaseAdapter
    {
        public List<EQBasicStockInfo> stocks;

        /**
         * Copies src into a fresh list, so later changes to the caller's list don't reach the
         * adapter until setStocks is called.
         */
        public StockListAdapter(List<EQBasicStockInfo> src)
        {
            stocks = new ArrayList<EQBasicStockInfo>();
            stocks.clear();
            stocks.addAll(src);
        }


        public List<EQBasicStockInfo> getStocks()
        {
            return stocks;
        }


        /**
         * Replaces the content in place and redraws; the stocks reference stays the same, so
         * holders of getStocks see the new entries.
         */
        public void setStocks(List<EQBasicStockInfo> newStocks)
        {
            stocks.clear();
            stocks.addAll(newStocks);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            if (stocks != null) {
                return stocks.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int pos)
        {
            if (stocks != null) {
                return stocks.get(pos);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Both adapters inflate the same row layout, so one holder type serves them; the fresh
            // holder is replaced by the recycled view's tag when convertView exists.
            ItemViewHolder holder = new ItemViewHolder();
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_land_curve_stocklist, null);
                holder.container = (LinearLayout) view.findViewById(R.id.ll_stockname_container);
                holder.nameView = (TextView) view.findViewById(R.id.tv_stockname);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) view.getTag();
            }
            // The color is reset to normal before the highlight check because a recycled row may
            // still carry the highlight of another position.
            holder.nameView.setText(stocks.get(position).mStockName);
            // 普通状态先设置颜色
            holder.nameView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.land_curve_normal_text_color));
            if (currentStockIndex == position) {
                holder.nameView.setTextColor(ThemeManager.getColor(getContext(),
                        R.color.land_curve_hightlight_text_color));
            }
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // 1 marks a tap, whereas onMoveUp and onMoveDown set 2 for a swipe.
                    moveState = 1;
                    // Tapping the stock already shown does nothing, so no reload and no popup
                    // teardown happen.
                    if (currentStockIndex == position) {
                        return;
                    }
                    // previousStockIndex must be captured before currentStockIndex moves, because
                    // setListItemHighLight uses it to return the old row to the normal color.
                    previousStockIndex = currentStockIndex;
                    currentStockIndex = position;
                    EQBasicStockInfo info = stocks.get(position);
                    changeStock(info);
                    setListItemHighLight(position, previousStockIndex, stockListView);
                }
            });
            return view;
        }
    }

    /**
     * Backs the tech list; highlighting follows the outer currentTechIndex, and a tap reports the
     * chosen tech to periodTechListener.
     */
    public class TechListAdapter extends BaseAdapter
    {
        public List<TechItem> items;

        public TechListAdapter(List<TechItem> src)
        {
            items = new ArrayList<TechItem>();
            items.clear();
            items.addAll(src);
        }


        public List<TechItem> getItems()
        {
            return items;
        }


        /**
         * MarketCheck.isSameTechList decides equality; an equal list leaves rows and scroll
         * position untouched, otherwise items are replaced and, while the list is on screen, it
         * scrolls to currentTechIndex.
         */
        public void setItems(final List<TechItem> newItems)
        {
            if (MarketCheck.isSameTechList(newItems, items)) {
                return;
            }
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
            if (techListView.getVisibility() == View.VISIBLE) {
                techListView.setSelection(currentTechIndex);
            }
        }

        @Override
        public int getCount()
        {
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int pos)
        {
            if (items != null) {
                return items.get(pos);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ItemViewHolder holder = new ItemViewHolder();
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_land_curve_stocklist, null);
                holder.container = (LinearLayout) view.findViewById(R.id.ll_stockname_container);
                holder.nameView = (TextView) view.findViewById(R.id.tv_stockname);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) view.getTag();
            }
            holder.nameView.setText(items.get(position).techName);
            // 普通状态先设置颜色
            holder.nameView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.land_curve_normal_text_color));
            if (currentTechIndex == position) {
                holder.nameView.setTextColor(ThemeManager.getColor(getContext(),
                        R.color.land_curve_hightlight_text_color));
            }
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Tapping the tech already selected is ignored.
                    if (currentTechIndex == position) {
                        return;
                    }
                    int techId = items.get(position).techId;
                    // techHighlightEnabled is cleared before notifying so the next
                    // notifyTechChangedByCurveViewClicked call is swallowed once, since this tap
                    // highlights its row directly. Without a listener the flag stays set and only
                    // the highlight moves.
                    if (periodTechListener != null) {
                        techHighlightEnabled = false;
                        // The first argument is 2 here with a tech id, while switchKlinePeriod
                        // passes 1 with a period value to the curve view's method of the same
                        // name.
                        periodTechListener.onPeroidOrTechChanage(2, techId);
                    }
                    // The old index is passed before currentTechIndex is overwritten so the
                    // previous row returns to the normal color.
                    setListItemHighLight(position, currentTechIndex, techListView);
                    currentTechIndex = position;
                }
            });
            return view;
        }
    }

    public static class ItemViewHolder
    {
        public LinearLayout container;
        public TextView nameView;
    }

    /**
     * The popups are built lazily by ensureTechPopup and ensurePankouPopup and dropped by
     * dismissPopups; each content view is kept beside its window so onDismiss can shut it down.
     */
    public PopupWindow techPopup;
    public LandPopTabContainer techPopupContainer;
    public PopupWindow pankouPopup;
    public PanKouHangQingComponent pankouComponent;
    private TechListAdapter techListAdapter;
    private StockListAdapter stockListAdapter;

    private View curveViewFenshi;
    private View curveViewKline;
    private View curveViewFiveFenshi;
    private JetonView jetonView;
    private CurveSurfaceView curveView;
    private FenShiHeadLineComponent fenshiHeadLine;
    private FenShiHeadLineComponent fiveFenshiHeadLine;
    private KlineHeadView klineHeadView;
    private ListView stockListView;
    private ListView techListView;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView marketLogoView;
    private TextView smallWindowText;
    public TextView forwardAdjustTextView;
    public TextView exRightsTextView;
    private ImageView closeImageView;
    private ImageView indicatorImageView;
    private ImageView smallWindowImage;
    private HXUIController uiController;
    private View ggPriceButton;
    private LinearLayout curveHeaderContainer;
    private LinearLayout stockListContainer;
    private LinearLayout techListContainer;
    private LinearLayout klineContainer;
    private LandCurvePageBottomBar bottomBar;
    private ComponentContainer componentContainer;
    /**
     * Stock shown on the page; replaced by list entries, swipe targets and lookup results, and its
     * fields may also be overwritten in place by copyStockInfo and updateStockHeader.
     */
    private EQBasicStockInfo currentStock = null;
    /**
     * currentPeriod selects chart view, header, frame id and component group; previousPeriod keeps
     * the group that must be backgrounded and removed when views are swapped.
     */
    private int currentPeriod = 0;
    private int previousPeriod = 0;
    /**
     * Which path started an asynchronous market lookup: 0 for a stock change, 1 for a tab change,
     * -1 before either; onStockInfoLoaded branches on it.
     */
    private int changeSource = -1;
    /**
     * Rid of the first inflated curve view; it decides the starting period and is passed on when
     * closing to the portrait page.
     */
    private int rid = -1;
    /**
     * Adjustment type shown by the two text buttons: 10 highlights forward adjusted, any other
     * value ex-rights; changeCfqType writes 0 or 10, and onCFQStateChanged writes the kline unit's
     * state.
     */
    public int cfqType = -1;
    /**
     * Positions in stockList and in the tech list; INVALID_INDEX until a match is found.
     */
    private int previousStockIndex = INVALID_INDEX;
    private int currentStockIndex = INVALID_INDEX;
    private int currentTechIndex = INVALID_INDEX;
    /**
     * Set to 1 by list taps and 2 by swipes.
     */
    private int moveState = -1;
    /**
     * One frame id per period, indexed by currentPeriod; updateFrameIds compares the first three
     * entries to decide whether curve views must be rebuilt.
     */
    private int[] frameIds;
    private int[] previousFrameIds;

    private boolean frameIdsChanged = false;
    /**
     * While expanded, every newly attached curve view also gets the shadow background in
     * replaceCurveView, so the state survives view swaps.
     */
    private boolean stockListExpanded = false;
    /**
     * Records that the tech bar was open when the jeton panel closed it, so it can be reopened
     * later.
     */
    private boolean techBarShown = false;
    private boolean needFlush = false;
    /**
     * Cleared by a tech list tap to swallow one notifyTechChangedByCurveViewClicked call.
     */
    private boolean techHighlightEnabled = true;
    /**
     * Set from the runtime parameters by parseShowFunction and consumed on the next onForeground;
     * landFunctionType 1 opens the jeton panel.
     */
    private boolean showFunctionNow = false;

    private int landFunctionType = -1;
    /**
     * List taken from the title label list; more than one entry enables swipes, the stock list and
     * multi-curve mode.
     */
    private List<EQBasicStockInfo> stockList;
    private List<TechItem> techItems = new ArrayList<TechItem>();
    private LabelList titleLabelList;
    private PeriodTechListener periodTechListener;
    private ParamStore runtimeParam;
    private StockMarketIdRequester stockMarketRequester;
    private JetonController jetonController;
    private CurveSurfaceView bidCurveView;
    private KlineUnit klineUnit;

    /**
     * PageLifecycle children grouped by period; getComponents returns the group of currentPeriod
     * and creates an empty one on first use, so changing currentPeriod switches which group
     * receives events.
     */
    private Map<Integer, Vector<PageLifecycle>> componentsByPeriod = new HashMap<Integer, Vector<PageLifecycle>>();

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
    }

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LandScapeCurvePageContainer(Context context)
    {
        super(context);
    }

    @Override
    public int OnNotifyProcess(String currentStockcode)
    {
        return 0;
    }

    private void parseShowFunction(ParamStore paramStore)
    {
        if (paramStore != null) {
            Object tempObj = paramStore.getExtraObject("showFunctionNow");
            // The assignment stores the flag and tests it at once; only a true flag with an
            // Integer landFunctionType is kept, every other case falls through and resets both,
            // e.g. true with no type gives false and -1.
            if (tempObj instanceof Boolean && (showFunctionNow = (Boolean) tempObj)) {
                tempObj = paramStore.getExtraObject("landFunctionType");
                if (tempObj instanceof Integer) {
                    landFunctionType = (Integer) tempObj;
                    return;
                }
            }
        }
        // reset value
        showFunctionNow = false;
        landFunctionType = -1;
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // Exceptions thrown while drawing children are printed and swallowed, so one failing child
        // doesn't abort the whole draw pass.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus)
    {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setmOnPeroidTechL2ButtonListListener(PeriodTechListener listener)
    {
        this.periodTechListener = listener;
    }

    /**
     * Chooses head draw ids from the curve view's class and the market; the extended-market check
     * wins over the XSB index check, which applies only when MiddlewareProxy reports XSB static
     * index support. Does nothing before curveView is bound.
     */
    private void updateDrawIds()
    {
        if (curveView != null) {
            if (curveView instanceof DpKlineHorizontalPage) {
                if (currentStock != null && MarketTypeUtil.isExtendedKlineMarket(currentStock.mMarket)) {
                    klineHeadView.setDrawIds(KLINE_DRAW_IDS_EXTENDED);
                } else if (currentStock != null && MiddlewareProxy.isSupportXSBStaticZhishu() && MarketTypeUtil.isXsbIndexMarket(currentStock.mMarket)) {
                    klineHeadView.setDrawIds(XSB_DRAW_IDS);
                } else {
                    klineHeadView.setDrawIds(KLINE_DRAW_IDS);
                }
            } else if (currentStock != null && MiddlewareProxy.isSupportXSBStaticZhishu() && MarketTypeUtil.isXsbIndexMarket(currentStock.mMarket)) {
                klineHeadView.setDrawIds(XSB_DRAW_IDS);
            } else {
                klineHeadView.setDrawIds(DP_DRAW_IDS);
            }
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Attaches this page to the stock type presenter that updateStockHeader later asks through
        // requestStockType.
        getmIStockTypePresenter().attachView(this);
        // bindViews must run before applyTheme, which colors the views it looks up.
        bindViews();
        applyTheme();
    }

    private void bindViews()
    {
        curveHeaderContainer = (LinearLayout) findViewById(R.id.ll_curvehead_container);
        curveHeaderContainer.setOnClickListener(this);
        stockNameView = (TextView) findViewById(R.id.tv_stockname);
        stockCodeView = (TextView) findViewById(R.id.tv_stockcode);
        marketLogoView = (TextView) findViewById(R.id.stock_market_logo);
        closeImageView = (ImageView) findViewById(R.id.tv_close);
        smallWindowText = (TextView) findViewById(R.id.tv_smallwindow);
        smallWindowImage = (ImageView) findViewById(R.id.im_smallwindow);
        indicatorImageView = (ImageView) findViewById(R.id.iv_columnlist_indicator);
        LinearLayout stockInfoContainer = (LinearLayout) findViewById(R.id.ll_stockinfo_container);
        stockInfoContainer.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        stockListContainer = (LinearLayout) findViewById(R.id.ll_stocklist_container);
        techListContainer = (LinearLayout) findViewById(R.id.ll_techlist_container);
        klineContainer = (LinearLayout) findViewById(R.id.ll_fenshi_kline_container);
        stockListView = (ListView) findViewById(R.id.lv_stocklist);
        stockListView.setCacheColorHint(0);
        int divideColor = ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color);
        stockListView.setDivider(new ColorDrawable(divideColor));
        stockListView.setDividerHeight(1);
        techListView = (ListView) findViewById(R.id.lv_techlist);
        techListView.setCacheColorHint(0);
        // The adapter copies techItems when built, so setValue later pushes new content through
        // setItems.
        techListAdapter = new TechListAdapter(this.techItems);
        techListView.setAdapter(this.techListAdapter);
        exRightsTextView = (TextView) findViewById(R.id.tv_chuquan);
        forwardAdjustTextView = (TextView) findViewById(R.id.tv_qianfuquan);
        exRightsTextView.setOnClickListener(this);
        forwardAdjustTextView.setOnClickListener(this);
        curveView = (CurveSurfaceView) findViewById(R.id.curveview);
        curveView.setmLandScapeCurvePageContainer(this);
        bottomBar = (LandCurvePageBottomBar) findViewById(R.id.land_bottom_bar);
        bottomBar.setmOnItemChangedListener(this);
        bottomBar.setmOnTechButtonClickedListener(this);
        bottomBar.setOnChipButtonClickedListener(this);
        // The starting period comes from the rid of the inflated curve view: a fenshi rid binds
        // the fenshi container, bid view and fenshi headline, any other the kline container, head
        // view and kline unit.
        if (curveView != null) {
            rid = curveView.getmRid();
            curveView.setmTouchMoveUpDownListener(this);
            boolean isFenshi = CurveTypeUtil.isFenshiRid(rid);
            if (isFenshi) {
                currentPeriod = TYPE_FENSHI;
                curveViewFenshi = findViewById(R.id.ll_curveview_container);
                bidCurveView = (CurveSurfaceView) curveViewFenshi.findViewById(R.id.bid);
                if (bidCurveView != null) {
                    bidCurveView.setmTouchMoveUpDownListener(this);
                    bidCurveView.setOnBidShowOrCloseListener(this);
                }
                fenshiHeadLine = (FenShiHeadLineComponent) findViewById(R.id.price_title);
                // In fenshi mode a standalone KlineHeadView is created so replaceCurveView has a
                // header when the user later switches to a kline period.
                klineHeadView = new KlineHeadView(getContext());
                bottomBar.setSelectedIndex(TYPE_FENSHI);
            } else {
                currentPeriod = TYPE_KLINE;
                curveViewKline = findViewById(R.id.ll_curveview_container);
                klineHeadView = (KlineHeadView) findViewById(R.id.kline_head_view);
                curveView.setOnCursorVisibleListener(klineHeadView);
                klineUnit = curveView.getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.setKlineHeadView(klineHeadView);
                    klineUnit.setCfqListener(this);
                }
                // updateDrawIds runs right after and overwrites the list chosen here with a
                // market-aware one whenever curveView is set.
                updateKlineDrawIds();
                updateDrawIds();
                bottomBar.setSelectedIndex(-1);
            }
            // Both periods start equal, so the first view swap backgrounds the initial group.
            previousPeriod = currentPeriod;
        }
        // cfqType starts from the stored curve setting and colors the two adjustment buttons.
        cfqType = MiddlewareProxy.getmRuntimeDataManager().getCurveSetting().getCfqType();
        updateCfqColors(cfqType);
    }

    /**
     * Picks between KLINE_DRAW_IDS and DP_DRAW_IDS by view class alone, with no market checks.
     */
    private void updateKlineDrawIds()
    {
        if (curveView instanceof DpKlineHorizontalPage) {
            klineHeadView.setDrawIds(KLINE_DRAW_IDS);
        } else {
            klineHeadView.setDrawIds(DP_DRAW_IDS);
        }
    }

    /**
     * Applies ThemeManager colors and icons to the background, header texts, close and arrow icons
     * and the three dividers; run once after binding.
     */
    private void applyTheme()
    {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_curve_bg));
        stockNameView.setTextColor(ThemeManager.getColor(getContext(),
                R.color.land_curve_stock_name_color));
        stockCodeView.setTextColor(ThemeManager.getColor(getContext(),
                R.color.land_curve_minutesk_item_text_color));
        closeImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.land_kline_close));
        indicatorImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.land_curve_page_arrow_down));
        smallWindowText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.land_curve_stock_name_color));
        findViewById(R.id.tv_divider_chq_techs).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color)
        );
        findViewById(R.id.tv_divider_header_middler).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color)
        );
        findViewById(R.id.tv_divider_middler_bottom).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color)
        );
    }

    /**
     * Destroys the jeton controller and, if the jeton panel exists, hides it, which also reopens
     * the tech bar when techBarShown is set.
     */
    private void releaseResources()
    {
        if (jetonController != null) {
            jetonController.destroy();
            jetonController = null;
        }
        if (jetonView != null) {
            hideJetonView();
        }
    }

    /**
     * The show request applies to one foreground only: the flag is cleared whether or not the
     * panel opened.
     */
    private void showJetonIfNeeded()
    {
        if (showFunctionNow && landFunctionType == 1) {
            showJetonView();
        }
        showFunctionNow = false;
    }

    private void refreshHeaderInfo()
    {
        updateStockHeader(currentStock);
    }

    /**
     * Components are foregrounded before EVENT_REQUEST asks them for data, then a flush is
     * requested and the frame request event is posted; popup content, the pending jeton request
     * and bid visibility are handled after that.
     */
    @Override
    public void onForeground()
    {
        initWDMXVisibilityState();
        dispatchEvent(EVENT_ONFOREGROUND);
        dispatchEvent(EVENT_REQUEST);
        MiddlewareProxy.requestFlush(needFlush);
        dispatchFrameRequest();
        curveView.registerPopGuide();
        DisclosureManager.getInstance().onPageForeground();
        updateSmallWindow();
        if (null != techPopupContainer) {
            // Code 5 goes to every component of the tech popup, the same code loadStockData and
            // onStockInfoLoaded send after a stock change.
            techPopupContainer.dispatchEventAllComponent(5);
        }
        showJetonIfNeeded();
        // FALSE means a bid view hidden here is not also sent to the background.
        updateBidView(Boolean.FALSE);
    }

    /**
     * Popups close before the components are backgrounded; their onDismiss handler shuts the popup
     * contents down.
     */
    @Override
    public void onBackground()
    {
        if (null != techPopup) {
            techPopup.dismiss();
        }
        if (null != pankouPopup) {
            pankouPopup.dismiss();
        }
        dispatchEvent(EVENT_ONBACKGROUND);
    }

    /**
     * Removes components of every period, not only the current one, then detaches the WDMX price
     * button from user info updates and hides the bid view without backgrounding it before
     * dropping the reference.
     */
    @Override
    public void onRemove()
    {
        Iterator<Vector<PageLifecycle>> iterator = componentsByPeriod.values().iterator();
        while (iterator.hasNext()) {
            Vector<PageLifecycle> tempsVector = iterator.next();
            for (int i = 0; i < tempsVector.size(); i++) {
                PageLifecycle component = tempsVector.get(i);
                component.onRemove();
            }
        }
        if (ggPriceButton instanceof WdmxPriceView) {
            UserInfo mUserInfo = MiddlewareProxy.getUserInfo();
            if (mUserInfo != null) {
                mUserInfo.removeUserInfoListener((WdmxPriceView) ggPriceButton);
            }
        }
        DisclosureManager.getInstance().onPageRemove();
        releaseResources();
        if (bidCurveView != null) {
            hideBidView(false);
            bidCurveView = null;
        }
    }


    /**
     * Popups are torn down completely, so the next header tap rebuilds them.
     */
    @Override
    public void onActivity()
    {
        dismissPopups();
        dispatchEvent(EVENT_ONACTIVITY);
    }

    @Override
    public void lock()
    {
        dispatchEvent(EVENT_ONLOCK);
    }

    @Override
    public void unlock()
    {
        dispatchEvent(EVENT_ONUNLOCK);
    }

    /**
     * Stores uiController for later EVENT_ONPAGEFINISHLOAD dispatches, collects components if none
     * are known yet, and calls onActivity on StockBaseMMPriceView children only.
     */
    @Override
    public void onPageFinishInflate(HXUIController uiController)
    {
        this.uiController = uiController;
        collectComponentsIfEmpty();
        Iterator<PageLifecycle> iterator = getComponents().iterator();
        while (iterator.hasNext()) {
            PageLifecycle component = iterator.next();
            if (component instanceof StockBaseMMPriceView) {
                component.onActivity();
            }
        }
    }

    @Override
    public void parseRuntimeParam(ParamStore paramStore)
    {
        // The payload stock becomes currentStock; a null store keeps the previous stock and the
        // remaining steps still run.
        if (paramStore != null) {
            runtimeParam = paramStore;
            Object payload = paramStore.getPayload();
            if (payload instanceof EQBasicStockInfo) {
                currentStock = (EQBasicStockInfo) payload;
            }
        }
        updatePeriodType();
        // dispatchParam also fills frameIds on the first call, while frameIds is still null.
        dispatchParam();
        // The stock list is refreshed unless the extra "fromPopBankuai" holds that same string, in
        // which case the previous list is kept.
        if (paramStore != null && !"fromPopBankuai".equals(paramStore.getExtraObject("fromPopBankuai"))) {
            stockList = getStockList();
        }
        resolveCurrentStock();
        // Only a list of two or more stocks enables multi-curve mode and the list adapter;
        // otherwise the list indicator is hidden.
        if (stockList != null && stockList.size() > 1) {
            curveView.setMultiCurveData(true);
            stockListAdapter = new StockListAdapter(stockList);
            stockListView.setAdapter(stockListAdapter);
            if (stockListView.getVisibility() == View.VISIBLE) {
                // Offset 2 keeps one row above the current stock visible; see selectListPosition.
                selectListPosition(stockListView, currentStockIndex, 2);
            }
        } else {
            curveView.setMultiCurveData(false);
            indicatorImageView.setVisibility(View.GONE);
        }
        if (currentStock != null && currentStock.mMarket != null) {
            updateDrawIds();
            updateFrameIds(getNewFrameIdsByMarket(currentStock.mMarket));
        }
        refreshHeaderInfo();
        parseShowFunction(paramStore);
    }

    /**
     * Swaps currentStock for the equal entry of stockList, so in-place name fixes from
     * copyStockInfo reach the object the stock adapter shows; no match keeps the original object.
     */
    private void resolveCurrentStock()
    {
        if (currentStock != null && stockList != null) {
            int index = indexOfStock(currentStock);
            if (index != -1) {
                currentStock = stockList.get(index);
            }
        }
    }

    /**
     * Only when the landscape UI manager is in use, it receives the runtime parameters and the
     * current frame id as page state; getCurFrameid gives 0 before frameIds is known.
     */
    private void dispatchFrameRequest()
    {
        if (MiddlewareProxy.isHxLandUiManager()) {
            MiddlewareProxy.getUiManager().setPageState(new FrameRequestEvent(
                    runtimeParam,
                    getCurFrameid()
            ));
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Tapping the stock info toggles the list and then sends the curve view a redraw message
        // through sendRefreshMessage.
        if (id == R.id.ll_stockinfo_container) {
            toggleStockList();
            sendRefreshMessage();
        } else if (id == R.id.tv_close) {
            closeLandPage();
        } else if (id == R.id.tv_chuquan) {
            // 0 selects ex-rights and 10 forward adjusted; tapping the active one changes nothing.
            changeCfqType(0);
        } else if (id == R.id.tv_qianfuquan) {
            changeCfqType(10);
        } else if (id == R.id.ll_curvehead_container) {
            // The header opens the tech popup for HuShen markets and the pankou popup for PanKou
            // markets, each only if not already showing; other markets ignore the tap.
            if (MarketCheck.isHuShenMarket(currentStock.mMarket)) {
                if (this.techPopup == null || !this.techPopup.isShowing()) {
                    showTechPopup();
                }
            } else if (MarketCheck.isPanKouMarket(currentStock.mMarket)) {
                if (null == pankouPopup || !pankouPopup.isShowing()) {
                    showPankouPopup();
                }
            }
        }
    }

    /**
     * Prepares the content before showing: stock, foreground, the frame id of the current period
     * when frameIds covers it, a data request and an immediate flush with false.
     */
    private void showPankouPopup()
    {
        ensurePankouPopup();
        if (pankouComponent != null) {
            pankouComponent.setmStockInfo(currentStock);
            pankouComponent.onForeground();
            if (frameIds != null && currentPeriod < frameIds.length) {
                pankouComponent.setmCurLandFrameid(frameIds[currentPeriod]);
            }
            pankouComponent.request();
            MiddlewareProxy.requestFlush(false);
        }
        pankouPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    private void hidePankouPopup()
    {
        if (null != pankouPopup && pankouPopup.isShowing()) {
            pankouPopup.dismiss();
        }
    }

    /**
     * Only a real change toggles the kline unit, recolors the buttons and stores the type under
     * sp_cfq_setting; toggleCfqState flips rather than sets, and the equality check keeps each tap
     * to one flip.
     */
    private void changeCfqType(int type)
    {
        if (cfqType != type) {
            cfqType = type;
            if (klineUnit != null) {
                klineUnit.toggleCfqState();
            }
            updateCfqColors(cfqType);
            PreferenceHelper.putInt(
                    getContext(),
                    "sp_cfq_setting",
                    "sp_key_cfq_setting",
                    cfqType
            );
        }
    }

    /**
     * Example: a 300 px info width, 2 dip at 4 px twice, a 24 px indicator and a 10 px margin give
     * 300 - 8 - 24 - 10 = 258 px for the name.
     */
    private void updateStockNameMaxWidth()
    {
        int maxWidth = getResources().getDimensionPixelOffset(R.dimen.land_curve_current_stockinfo_width)
                - DensityUtil.dip2px(2.0F) * 2
                - getResources().getDimensionPixelOffset(R.dimen.land_curve_header_stocklist_open_indicator_size)
                - getResources().getDimensionPixelOffset(R.dimen.biaozhu_land_marginright);
        stockNameView.setMaxWidth(maxWidth);
    }

    /***
     * update pop stock infomation bar by pop stock change
     */
    private void updateStockHeader(EQBasicStockInfo stockInfo)
    {
        // Needs a stock with a code; otherwise the header keeps its old text.
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        // A missing or unusable name is looked up in the local database and falls back to "--";
        // both results are written into stockInfo itself.
        if (!HexinUtils.isStockNameAvailable(stockInfo.mStockName)) {
            stockInfo.mStockName = MiddlewareProxy.getStockNameFromDB(
                    stockInfo.mStockCode,
                    stockInfo.mMarket
            );
        }
        if (TextUtils.isEmpty(stockInfo.mStockName)) {
            stockInfo.mStockName = "--";
        }
        // Requests the stock type for this stock and frame id from the presenter attached in
        // onFinishInflate.
        getmIStockTypePresenter().requestStockType(stockInfo, getCurFrameid());
        stockNameView.setText(stockInfo.mStockName);
        stockCodeView.setText(stockInfo.mStockCode);
        // Text size steps down with name length: fewer than 5 characters normal, exactly 5
        // smaller, more than 5 smallest; the "--" fallback uses the normal size.
        int size = stockInfo.mStockName.length();
        if (size == 5) {
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smaller));
        } else if (size < 5) {
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize));
        } else {
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest));
        }
    }

    /**
     * Without runtime parameters nothing is dispatched. The shared ParamStore gets currentStock as
     * payload and is parsed by every component of the current period, so all of them see the same
     * stock.
     */
    public void dispatchParam()
    {
        if (runtimeParam == null) {
            return;
        }
        // Frame ids are filled lazily the first time a stock with a market is known.
        if (frameIds == null && (currentStock != null && currentStock.mMarket != null)) {
            updateFrameIds(getNewFrameIdsByMarket(currentStock.mMarket));
        }
        runtimeParam.setPayload(currentStock);
        List<PageLifecycle> components = getComponents();
        Iterator<PageLifecycle> components_iter = components.iterator();
        while (components_iter.hasNext()) {
            PageLifecycle component = components_iter.next();
            component.parseRuntimeParam(runtimeParam);
        }
    }

    public void changeStock(EQBasicStockInfo stockInfo)
    {
        if (jetonView != null) {
            jetonView.changeStock();
        }
        // ONACTIVITY goes to all three period groups, not only the current one, so components of
        // hidden periods get it too; groups not seen yet are created empty.
        dispatchEvent(EVENT_ONACTIVITY, 0);
        dispatchEvent(EVENT_ONACTIVITY, 1);
        dispatchEvent(EVENT_ONACTIVITY, 2);
        // 先取消弹出框请求
        dismissPopups();
        // A stock without a code leaves currentStock unchanged after the popups close; otherwise
        // the header updates, changeSource becomes 0 and loading starts.
        if (stockInfo != null && stockInfo.mStockCode != null) {
            currentStock = stockInfo;
            refreshHeaderInfo();
            // 0 tells onStockInfoLoaded to finish this load if loadStockData has to look up the
            // market first.
            changeSource = 0;
            loadStockData();
        }
    }

    private void loadStockData()
    {
        if (currentStock == null) {
            return;
        }
        // A valid market and a valid name are both needed to load at once; otherwise the market
        // lookup runs and onStockInfoLoaded continues later.
        if (MarketCheck.isValidMarket(currentStock.mMarket) && currentStock.isStockNameValiable()) {
            // 更新周期类型
            updatePeriodType();
            int[] newFrameIds = getNewFrameIdsByMarket(currentStock.mMarket);
            // A market that can't be parsed yields null frame ids and stops the load here.
            if(newFrameIds == null){
              return;
            }
            updateFrameIds(newFrameIds);
            // Same frame ids mean the current views fit the new stock, so only kline draw ids
            // refresh and components reload; different ids need other layouts, so every curve view
            // is rebuilt.
            if (!frameIdsChanged) {
                if (currentPeriod == TYPE_KLINE) {
                    updateDrawIds();
                }
                refreshAfterSwitch(false);
            } else {
                rebuildCurveViews();
            }
            // The bid view depends on the stock, so it is evaluated again in fenshi mode.
            if (currentPeriod == TYPE_FENSHI) {
                updateBidView(Boolean.FALSE);
            }
            updateSmallWindow();
            if (null != techPopupContainer) {
                techPopupContainer.dispatchEventAllComponent(5);
            }
        } else {
            requestStockMarketID(currentStock);
        }
    }

    private void rebuildCurveViews()
    {
        if (currentStock == null || !MarketCheck.isValidMarket(currentStock.mMarket)) {
            Logger2.debug("LandScapeCurvePage", "marketid is null while updateCurveview by changedstock");
            return;
        }
        // All three views are inflated anew for the new market and fresh headlines created, then
        // the view for currentPeriod is attached.
        View[] views = inflateCurveViews(true);
        curveViewFenshi = views[0];
        curveViewKline = views[1];
        curveViewFiveFenshi = views[2];
        fenshiHeadLine = createHeadLine();
        fiveFenshiHeadLine = createHeadLine();
        if (currentPeriod == TYPE_FENSHI) {
            replaceCurveView(curveViewFenshi);
        } else if (currentPeriod == TYPE_KLINE) {
            replaceCurveView(curveViewKline);
        } else if (currentPeriod == 2) {
            replaceCurveView(curveViewFiveFenshi);
        }
        // Components of every period belonged to the old views, so each is removed and its group
        // emptied; refreshAfterSwitch then collects the current group from the new tree.
        for (Vector<PageLifecycle> tempsVector : componentsByPeriod.values()) {
            for (int i = 0; i < tempsVector.size(); i++) {
                PageLifecycle component = tempsVector.get(i);
                component.onRemove();
            }
            tempsVector.clear();
        }
        refreshAfterSwitch(true);
    }

    /**
     * Inflates the headline layout MarketCheck picks for the numeric market; Integer.parseInt
     * throws NumberFormatException for a non-numeric mMarket.
     */
    private FenShiHeadLineComponent createHeadLine()
    {
        int id = MarketCheck.getHeadLineLayoutId(Integer.parseInt(currentStock.mMarket));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return (FenShiHeadLineComponent) inflater.inflate(id, null);
    }

    /**
     * Returns the three views in slots 0 fenshi, 1 kline, 2 five fenshi, keeping existing ones
     * unless force is set; the slot number is also the kind passed to
     * MarketCheck.getCurveLayoutId. Fields are not assigned here, and null is returned without a
     * stock.
     */
    private View[] inflateCurveViews(boolean force)
    {
        if (currentStock == null) {
            return null;
        }
        View[] views = new View[]{
                curveViewFenshi,
                curveViewKline,
                curveViewFiveFenshi
        };
        int marketId = Integer.parseInt(currentStock.mMarket);
        if (curveViewKline == null || force) {
            int resID = MarketCheck.getCurveLayoutId(marketId, 1);
            views[1] = LayoutInflater.from(getContext()).inflate(resID, null);
        }
        if (curveViewFenshi == null || force) {
            int resID = MarketCheck.getCurveLayoutId(marketId, 0);
            views[0] = LayoutInflater.from(getContext()).inflate(resID, null);
        }
        if (curveViewFiveFenshi == null || force) {
            int resID = MarketCheck.getCurveLayoutId(marketId, 2);
            views[2] = LayoutInflater.from(getContext()).inflate(resID, null);
        }
        return views;
    }

    /**
     * True when any view or headline is still null, which sends switchCurveTab down its lazy
     * inflate path.
     */
    private boolean isViewsMissing()
    {
        return curveViewFenshi == null ||
                curveViewKline == null ||
                fenshiHeadLine == null ||
                curveViewFiveFenshi == null ||
                fiveFenshiHeadLine == null;
    }

    public void replaceCurveView(View view)
    {
        try {
            if (klineContainer == null || curveHeaderContainer == null) {
                return;
            }
            // The previous period's components are backgrounded and removed before their views
            // leave the container.
            dispatchPeriodEvents();
            klineContainer.removeAllViews();
            // A ViewGroup refuses a child that already has a parent, so the view is detached
            // first.
            detachFromParent(view);
            klineContainer.addView(view);
            // curveView and bidCurveView are rebound from the new view, and listeners plus the
            // shadow state reattached, since each attached view may be a new instance.
            this.curveView = (CurveSurfaceView) view.findViewById(R.id.curveview);
            curveView.setIsNeedShadowBg(
                    stockListExpanded,
                    ThemeManager.getDrawableRes(getContext(), R.drawable.land_curve_shadow_bg)
            );
            curveView.setmTouchMoveUpDownListener(this);
            curveView.setmLandScapeCurvePageContainer(this);
            bidCurveView = (CurveSurfaceView) view.findViewById(R.id.bid);
            if (bidCurveView != null) {
                bidCurveView.setIsNeedShadowBg(
                        stockListExpanded,
                        ThemeManager.getDrawableRes(getContext(), R.drawable.land_curve_shadow_bg)
                );
                bidCurveView.setmTouchMoveUpDownListener(this);
                bidCurveView.setmLandScapeCurvePageContainer(this);
                bidCurveView.setOnBidShowOrCloseListener(this);
            }
            curveHeaderContainer.removeAllViews();
            View head = null;
            // The header follows the period: fenshi headline, five fenshi headline or
            // klineHeadView.
            if (currentPeriod == TYPE_FENSHI) {
                head = fenshiHeadLine;
            } else if (currentPeriod == 2) {
                head = fiveFenshiHeadLine;
            } else if (currentPeriod == TYPE_KLINE) {
                head = klineHeadView;
            }
            detachFromParent(head);
            curveHeaderContainer.addView(head);
            // In kline mode the head view is wired to the new view's kline unit and its draw ids
            // chosen again.
            if (currentPeriod == TYPE_KLINE) {
                klineUnit = curveView.getKlineUnit();
                if (klineUnit != null) {
                    klineUnit.setKlineHeadView(klineHeadView);
                    klineUnit.setCfqListener(this);
                }
                updateKlineDrawIds();
                updateDrawIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchPeriodEvents()
    {
        dispatchEvent(EVENT_ONBACKGROUND, previousPeriod);
        dispatchEvent(EVENT_ONREMOVE, previousPeriod);
    }

    /**
     * Clears every child of the old parent, not only this view; a null view or one without a
     * ViewGroup parent is left as is.
     */
    private void detachFromParent(View view)
    {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeAllViews();
        }
    }

    private void closeLandPage()
    {
        // The landscape title list is cleared before any early return, so it is gone even when no
        // activity is found.
        MiddlewareProxy.clearLandPageTitleLabelListStruct();
        if (MiddlewareProxy.getUiManagerService() == null) {
            return;
        }
        UiManager uiManager = MiddlewareProxy.getUiManagerService().getUiManagerByType(1);
        if (uiManager == null) {
            return;
        }
        Activity activity = uiManager.getActivity();
        if (activity == null) {
            return;
        }
        // When a result is expected, the activity finishes with result 1 and the flag is reset;
        // otherwise more than one page in the stack refreshes the manager, and a single page
        // leaves for the portrait page with rid and the current stock.
        if (MiddlewareProxy.getmRuntimeDataManager() != null
                && MiddlewareProxy.getmRuntimeDataManager().isNeedReturnResult()) {
            activity.setResult(1, new Intent());
            activity.finish();
            MiddlewareProxy.getmRuntimeDataManager().setNeedReturnResult(false);
        } else {
            int size = getLandUIControllerSize(uiManager);
            if (size > 1) {
                uiManager.refresh();
            } else {
                ActionSender.gotoPortraitPage(rid, currentStock);
            }
        }
    }

    /**
     * Stack size of the given manager, 0 for null.
     */
    public int getLandUIControllerSize(UiManager uiManager)
    {
        if (uiManager == null) {
            return 0;
        }
        return uiManager.getStackSize();
    }

    private void refreshAfterSwitch(boolean rebuildComponents)
    {
        // 只有当前显示的Kline并且走势预测显示时，才更新jeton view 的curve view
        if (jetonView != null && jetonView.getVisibility() == View.VISIBLE
                && rebuildComponents && isKlineView()) {
            jetonView.notifyReplaceSurfaceView(curveView);
        }
        // After a view swap the current group is cleared, recollected from the new tree and given
        // the current frame id; without a swap the existing components are reused.
        if (rebuildComponents) {
            getComponents().clear();
            collectComponentsIfEmpty();
            initComponentsFrameid();
        }
        // Parameters go out before the frame request and foreground, and EVENT_REQUEST and the
        // flush come last so components request data only after receiving the stock.
        initWDMXVisibilityState();
        // 传递数据并请求
        dispatchParam();
        dispatchFrameRequest();
        dispatchEvent(EVENT_ONFOREGROUND);
        dispatchEvent(EVENT_REQUEST);
        MiddlewareProxy.requestFlush(needFlush);
    }

    private boolean isKlineView()
    {
        return curveView instanceof KlineHorizontalPage
                || curveView instanceof DpKlineHorizontalPage;
    }

    /**
     * Sends a message with what and arg1 both 4 to the curve view's handler; nothing is sent while
     * the view has no handler.
     */
    private void sendRefreshMessage()
    {
        if (curveView != null) {
            Handler handler = curveView.getHandler();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.arg1 = 4;
                message.what = 4;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Lets the bottom bar adjust its period tabs to currentStock.
     */
    private void updatePeriodType()
    {
        if (bottomBar != null) {
            bottomBar.setPeriodType(currentStock);
        }
    }

    /**
     * Type 10 highlights the forward adjusted button; every other value highlights the ex-rights
     * button.
     */
    private void updateCfqColors(int type)
    {
        int normalColor = ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color);
        int highLightColor = ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color);
        if (type == 10) {
            exRightsTextView.setTextColor(normalColor);
            forwardAdjustTextView.setTextColor(highLightColor);
        } else {
            exRightsTextView.setTextColor(highLightColor);
            forwardAdjustTextView.setTextColor(normalColor);
        }
    }

    /**
     * Collects only when the current group is empty, so repeated calls don't add duplicates.
     */
    public void collectComponentsIfEmpty()
    {
        if (getComponents().isEmpty()) {
            collectComponents(this);
        }
    }

    /**
     * Forgets the old ComponentContainer and searches the tree again; dispatchEvent uses it for
     * container-level foreground, background and remove calls.
     */
    public void rebindContainer()
    {
        componentContainer = null;
        findContainerView(this);
    }

    /**
     * Depth-first search; a container stops descent into its own subtree, and a later match
     * elsewhere overwrites an earlier one, so the last match in traversal order is kept.
     */
    private void findContainerView(ViewGroup parent)
    {
        if (parent == null) {
            return;
        }
        if (parent instanceof ComponentContainer) {
            componentContainer = (ComponentContainer) parent;
        } else {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    findContainerView((ViewGroup) child);
                }
            }
        }
    }

    /**
     * Adds PageLifecycle views to the current group without descending into them, so nested
     * lifecycle views are reached only through their parent component; this page itself is skipped
     * at the root.
     */
    private void collectComponents(ViewGroup parent)
    {
        if (parent == null) {
            return;
        }
        Vector<PageLifecycle> components = getComponents();
        if ((parent instanceof PageLifecycle) && !(parent instanceof LandScapeCurvePageContainer)) {
            components.add((PageLifecycle) parent);
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof PageLifecycle) {
                components.add((PageLifecycle) child);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    /**
     * @param lifecycleType see: {@link #TYPE_FENSHI }
     * @return the components of the given period, created when missing
     */
    private Vector<PageLifecycle> getOrCreateComponents(int lifecycleType)
    {
        // A missing period gets an empty Vector stored at once, so callers may add to the returned
        // group.
        if (componentsByPeriod.keySet().contains(lifecycleType)) {
            return componentsByPeriod.get(lifecycleType);
        } else {
            Vector<PageLifecycle> components = new Vector<PageLifecycle>();
            componentsByPeriod.put(lifecycleType, components);
            return components;
        }
    }

    private Vector<PageLifecycle> getComponents()
    {
        return getOrCreateComponents(currentPeriod);
    }

    /**
     * Prefers the landscape page title list and falls back to the general one, keeping the choice
     * in titleLabelList for later name updates.
     */
    private List<EQBasicStockInfo> getStockList()
    {
        MiddlewareProxy.getUiManager();
        LabelList pageTitleLabelList = MiddlewareProxy.getLandPageTitleLabelListStruct();
        if (pageTitleLabelList == null) {
            titleLabelList = MiddlewareProxy.getTitleLabelListStruct();
        } else {
            titleLabelList = pageTitleLabelList;
        }
        if (titleLabelList != null && currentStock != null) {
            StringList codeList = titleLabelList.getStockCodes();
            StringList marketList = titleLabelList.getStockMarkets();
            int count = codeList.size();
            // currentStockIndex becomes the first position whose code and market both match;
            // without a match it keeps its old value, and previousStockIndex is set equal to it
            // either way.
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(codeList.get(i), currentStock.mStockCode)
                        && TextUtils.equals(marketList.get(i), currentStock.mMarket)) {
                    currentStockIndex = i;
                    break;
                }
            }
            previousStockIndex = currentStockIndex;
        }
        if (titleLabelList != null) {
            return titleLabelList.getStockList();
        } else {
            return null;
        }
    }

    /**
     * Returns -1 for an empty list or a stock without valid code and market; entries without a
     * valid code are skipped, and the first entry matching both code and market wins.
     */
    private int indexOfStock(EQBasicStockInfo stockInfo)
    {
        if (stockList == null || stockList.size() == 0) {
            return -1;
        }
        if (!stockInfo.isStockCodeValiable() ||
                !stockInfo.isMarketIdValiable()) {
            return -1;
        }
        for (int i = 0; i < stockList.size(); i++) {
            EQBasicStockInfo info = stockList.get(i);
            if (!info.isStockCodeValiable()) {
                continue;
            }
            if (TextUtils.equals(stockInfo.mStockCode, info.mStockCode) &&
                    TextUtils.equals(stockInfo.mMarket, info.mMarket)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first item with techId, -1 when none matches.
     */
    private int indexOfTech(List<TechItem> list, int techId)
    {
        for (int i = 0; i < list.size(); i++) {
            TechItem techItem = list.get(i);
            if (techItem.techId == techId) {
                return i;
            }
        }
        return  -1;
    }

    public void dispatchEvent(int lifecycleEventType)
    {
        Vector<PageLifecycle> components = getComponents();
        dispatchEvent(lifecycleEventType, components);
    }

    public void dispatchEvent(int lifecycleEventType, Vector<PageLifecycle> components)
    {
        // The container hears foreground before the components, and background and remove after
        // them.
        if (componentContainer != null && lifecycleEventType == EVENT_ONFOREGROUND) {
            componentContainer.onComponentContainerForeground();
        }
        if (components != null) {
            int count = components.size();
            for (int i = 0; i < count; i++) {
                PageLifecycle component = components.elementAt(i);
                switch (lifecycleEventType) {
                    case EVENT_ONBACKGROUND:
                        component.onBackground();
                        break;
                    case EVENT_ONFOREGROUND:
                        component.onForeground();
                        break;
                    case EVENT_ONREMOVE:
                        component.onRemove();
                        break;
                    case EVENT_ONLOCK:
                        component.lock();
                        break;
                    case EVENT_ONUNLOCK:
                        component.unlock();
                        break;
                    case EVENT_ONPAGEFINISHLOAD:
                        component.onPageFinishInflate(uiController);
                        break;
                    case EVENT_ONACTIVITY:
                        component.onActivity();
                        break;
                    default:
                        break;
                }
                // EVENT_REQUEST has no case in the switch; it reaches only components that
                // implement DataReceiver2.
                if ((lifecycleEventType == EVENT_REQUEST) && (component instanceof DataReceiver2)) {
                    ((DataReceiver2) component).request();
                }
            }
        }
        if (componentContainer != null && lifecycleEventType == EVENT_ONBACKGROUND) {
            componentContainer.onComponentContainerBackground();
        }
        if (componentContainer != null && lifecycleEventType == EVENT_ONREMOVE) {
            componentContainer.onComponentContainerRemove();
        }
    }

    /***
     * @param lifecyclEventType see: {@link #EVENT_ONBACKGROUND }
     * @param periodType see: {@link #TYPE_FENSHI }
     */
    public void dispatchEvent(int lifecyclEventType, int periodType)
    {
        // Targets one period's group regardless of currentPeriod, creating it empty if unseen.
        Vector<PageLifecycle> components = getOrCreateComponents(periodType);
        dispatchEvent(lifecyclEventType, components);
    }

    public String getCbasPrefix()
    {
        return getCbasPrefix(currentPeriod);
    }

    /**
     * 0 until frameIds is known; afterwards currentPeriod indexes it directly, so the array needs
     * an entry for each period value 0 to 2.
     */
    @Override
    public int getCurFrameid()
    {
        if (frameIds != null) {
            return frameIds[currentPeriod];
        }
        return 0;
    }

    private void updateFrameIds(int[] newFrameIds)
    {
        if (newFrameIds == null) {
            return;
        }
        if (currentStock == null || currentStock.mMarket == null) {
            return;
        }
        // Only the first three ids are compared, e.g. old {a, b, c} and new {a, b, d} sets
        // frameIdsChanged; the very first call always counts as changed.
        if (frameIds != null) {
            if (newFrameIds[0] == frameIds[0]
                    && newFrameIds[1] == frameIds[1]
                    && newFrameIds[2] == frameIds[2]) {
                frameIdsChanged = false;
            }else{
                frameIdsChanged = true;
            }
        } else {
            frameIdsChanged = true;
        }
        // On the first call both fields share the new array.
        if (frameIds != null) {
            previousFrameIds = frameIds;
            frameIds = newFrameIds;
        } else {
            // 首次进入，都是相等的
            frameIds = newFrameIds;
            previousFrameIds = newFrameIds;
        }
    }

    /**
     * With no current stock the given object is adopted; otherwise market, code and name are
     * copied into the existing object, so list entries and adapters holding it see the update.
     */
    private void copyStockInfo(EQBasicStockInfo stock)
    {
        if (stock == null) {
            return;
        }
        if (currentStock == null) {
            currentStock = stock;
        } else {
            currentStock.mMarket = stock.mMarket;
            currentStock.mStockCode = stock.mStockCode;
            currentStock.mStockName = stock.mStockName;
        }
    }

    private void showTechPopup()
    {
        ensureTechPopup();
        if (techPopupContainer != null) {
            // Without a stock the popup is built but not shown.
            if (currentStock == null) {
                return;
            }
            techPopupContainer.setmStockInfo(currentStock);
            techPopupContainer.onForeground();
            if (frameIds != null && currentPeriod < frameIds.length) {
                techPopupContainer.setmCurLandFrameid(frameIds[currentPeriod]);
            }
            // A fresh ParamStore with currentStock as payload, not runtimeParam, feeds the popup
            // components.
            ParamStore paramStore = new ParamStore(0, currentStock);
            techPopupContainer.dispatchParam(paramStore);
            techPopupContainer.request();
            // 立即刷新
            MiddlewareProxy.requestFlush(false);
            // The prefix follows the current period before the popup appears.
            setHuShenWindowPrefix(currentPeriod);
            techPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Rebuilds when either half is missing; createTechPopupView sets techPopupContainer as a side
     * effect. Focusable with outside touch and a transparent background lets taps outside dismiss
     * it, and onDismiss shuts its content down.
     */
    private void ensureTechPopup()
    {
        if (techPopup == null || techPopupContainer == null) {
            techPopup = new PopupWindow(createTechPopupView());
            techPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            techPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            techPopup.setFocusable(true);
            techPopup.setOutsideTouchable(true);
            techPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            techPopup.setOnDismissListener(this);
            techPopup.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    /**
     * Dismisses each popup whose content exists, clears its content view and drops both
     * references, so the next show builds everything from scratch.
     */
    private void dismissPopups()
    {
        if (pankouComponent != null) {
            pankouPopup.dismiss();
            pankouPopup.setContentView(null);
            pankouPopup = null;
            pankouComponent = null;
        }
        if (techPopupContainer != null) {
            techPopup.dismiss();
            techPopup.setContentView(null);
            techPopupContainer = null;
            techPopup = null;
        }
    }

    /**
     * Taps on the root outside the container close the popup; the container is made clickable so
     * taps inside it are consumed and don't reach the root.
     */
    private View createTechPopupView()
    {
        View techRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.fenshi_land_pop_root_view, null);
        techRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (techPopup != null && techPopup.isShowing()) {
                    techPopup.dismiss();
                }
            }
        });
        techPopupContainer = (LandPopTabContainer) techRootView
                .findViewById(R.id.fenshi_land_pop_container);
        techPopupContainer.setClickable(true);
        techPopupContainer.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_land_pop_window)
        );
        return techRootView;
    }

    /**
     * The inflated root itself is the PanKouHangQingComponent and is stored in pankouComponent;
     * its close area hides the popup, which triggers onDismiss.
     */
    private View createPankouView()
    {
        View pankouRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.land_pankou_view, null);
        pankouComponent = (PanKouHangQingComponent) pankouRootView;
        TextView titleTV = (TextView) pankouRootView.findViewById(R.id.tv_pankou_title);
        ImageView closeIV = (ImageView) pankouRootView.findViewById(R.id.iv_close);
        titleTV.setTextColor(ThemeManager.getColor(getContext(),
                R.color.land_curve_stock_name_color));
        closeIV.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.land_curve_pankou_close));
        pankouRootView.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.land_curve_pankou_bg));
        RelativeLayout closeContainer =
                (RelativeLayout) pankouRootView.findViewById(R.id.rl_close_container);
        closeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                hidePankouPopup();
            }
        });
        return pankouRootView;
    }

    /**
     * Width is 0.8 of the screen, e.g. 1536 px on a 1920 px screen; height wraps the content.
     */
    private void ensurePankouPopup()
    {
        if (pankouPopup == null) {
            pankouPopup = new PopupWindow(createPankouView());
            pankouPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pankouPopup.setWidth((int) (ScreenUtil.getScreenWidth() * POPUP_WIDTH_RATIO));
            pankouPopup.setFocusable(true);
            pankouPopup.setOutsideTouchable(true);
            pankouPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pankouPopup.setOnDismissListener(this);
            pankouPopup.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    /**
     * When the bar shows no tab or one of tabs 0 and 1 (-1, 0 or 1), clicks tab 2 with false, so
     * the jeton panel opens over a kline period.
     */
    private void selectDefaultTab()
    {
        if (bottomBar != null) {
            int bottomBarTabIndex = bottomBar.getCurSelectTabIndexWithSub();
            if (bottomBarTabIndex == -1
                    || bottomBarTabIndex == 1
                    || bottomBarTabIndex == 0) {
                bottomBar.doTabClicked(2, false);
            }
        }
    }

    @Override
    public void onMoveUp()
    {
        moveState = 2;
        if (stockList == null || stockListAdapter == null) {
            return;
        }
        // Moves to the next stock, and from INVALID_INDEX -1 to 0; at the last stock a toast shows
        // instead. The row highlight updates only while the list is visible.
        if (currentStockIndex < stockList.size() - 1) {
            previousStockIndex = currentStockIndex;
            currentStockIndex = currentStockIndex + 1;
            EQBasicStockInfo stockInfo = stockList.get(currentStockIndex);
            if (stockInfo != null) {
                changeStock(stockInfo);
                if (stockListView.getVisibility() == View.VISIBLE) {
                    setListItemHighLight(currentStockIndex, previousStockIndex, stockListView);
                }
            }
        } else if (currentStockIndex == stockList.size() - 1) {
            ToastUtil.makeText(
                    HexinApplication.getInstance(),
                    getResources().getString(R.string.land_change_stock_warning_last),
                    2000,
                    3
            ).show();
        }
    }

    @Override
    public void onMoveDown()
    {
        moveState = 2;
        if (stockList == null || stockListAdapter == null) {
            return;
        }
        // Moves to the previous stock; at index 0 a toast shows, and with INVALID_INDEX -1 neither
        // branch runs.
        if (currentStockIndex > 0) {
            previousStockIndex = currentStockIndex;
            currentStockIndex = currentStockIndex - 1;
            EQBasicStockInfo stockInfo = stockList.get(currentStockIndex);
            if (stockInfo != null) {
                changeStock(stockInfo);
                if (stockListView.getVisibility() == View.VISIBLE) {
                    setListItemHighLight(currentStockIndex, previousStockIndex, stockListView);
                }
            }
        } else if (currentStockIndex == 0) {
            ToastUtil.makeText(
                    HexinApplication.getInstance(),
                    getResources().getString(R.string.land_change_stock_warning_first),
                    2000,
                    3
            ).show();
        }
    }

    /**
     * Acts only on a hidden bid view for a supported stock: gives it the stock and listener,
     * foregrounds it and updates the child params of both views through updateBidChildParam.
     */
    private void showBidView()
    {
        if (bidCurveView != null) {
            if (currentStock != null && CurveDisplayPolicy.isSupportBid(currentStock)
                    && bidCurveView.getVisibility() != View.VISIBLE) {
                bidCurveView.setStockInfo(currentStock);
                bidCurveView.setOnBidShowOrCloseListener(this);
                bidCurveView.setVisibility(View.VISIBLE);
                bidCurveView.onForeground();
                updateBidChildParam(true);
            }
        }
    }

    /**
     * Acts only on a visible bid view: stops PlayerManager playback, plays push_left_out and hides
     * it; needBackground also sends it to the background.
     */
    private void hideBidView(boolean needBackground)
    {
        if (bidCurveView != null &&
                bidCurveView.getVisibility() == View.VISIBLE) {
            PlayerManager.getInstance().stop();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            animation.setInterpolator(new DecelerateInterpolator());
            bidCurveView.clearAnimation();
            bidCurveView.startAnimation(animation);
            if (needBackground) {
                bidCurveView.onBackground();
            }
            bidCurveView.setVisibility(View.GONE);
            updateBidChildParam(false);
        }
    }

    /**
     * Show type 0 shows the bid only if shown by default and supported, type 1 whenever supported,
     * any other type hides it; the argument reaches hideBidView as needBackground.
     */
    private void updateBidView(Boolean evnetHappenBeforeClick)
    {
        int showType = CurveDisplayPolicy.getBidShowType();
        if (showType == TYPE_BID_HIDDEN) {
            if (CurveDisplayPolicy.isBidShowDefault() && CurveDisplayPolicy.isSupportBid(currentStock)) {
                showBidView();
            } else {
                hideBidView(evnetHappenBeforeClick);
            }
        } else if (showType == TYPE_BID_SHOWN) {
            if (CurveDisplayPolicy.isSupportBid(currentStock)) {
                showBidView();
            } else {
                hideBidView(evnetHappenBeforeClick);
            }
        } else {
            hideBidView(evnetHappenBeforeClick);
        }
    }

    /**
     * Opens or closes the tech list, then sends the curve view its redraw message.
     */
    @Override
    public void onTechButtonClicked(boolean visiable)
    {
        toggleTechList(visiable);
        sendRefreshMessage();
    }

    /**
     * changeSource 1 is set before the market check, so a lookup started here replays the tab
     * change in onStockInfoLoaded with the bar's previous and current tab.
     */
    @Override
    public void onItemChanged(final int oldPeriodTabIndex, final int newPeriodTabIndex, boolean byClickTab)
    {
        changeSource = 1;
        if (currentStock == null) {
            return;
        }
        String marketID = currentStock.mMarket;
        if (marketID != null && MarketCheck.isValidMarket(marketID)) {
            onTabSelected(oldPeriodTabIndex, newPeriodTabIndex, byClickTab);
            return;
        }
        requestStockMarketID(currentStock);
    }

    /**
     * Tab 0 shows fenshi and tab 1 five fenshi; moving between those two keeps the jeton layout,
     * coming from any other tab restores it, and both close the tech list. Tabs 2 and above are
     * kline periods.
     */
    private void onTabSelected(int oldPeriodTabIndex, int newPeriodTabIndex, boolean byClickTab)
    {
        if (newPeriodTabIndex == 0) {
            switchCurveTab(newPeriodTabIndex);
            if (oldPeriodTabIndex != 1) {
                restoreJetonLayout();
            }
            toggleTechList(false);
            updateBidView(Boolean.FALSE);
        } else if (newPeriodTabIndex == 1) {
            switchCurveTab(newPeriodTabIndex);
            if (oldPeriodTabIndex != 0) {
                restoreJetonLayout();
            }
            toggleTechList(false);
        } else {
            switchKlinePeriod(oldPeriodTabIndex, newPeriodTabIndex, true);
            updateJetonVisibility();
        }
    }

    /**
     * Maps tab to period: 0 to TYPE_FENSHI, 1 to 2, anything else to TYPE_KLINE. previousPeriod is
     * saved first because replaceCurveView and the background dispatch below target it.
     */
    private void switchCurveTab(int newPeriodTabIndex)
    {
        previousPeriod = currentPeriod;
        if (newPeriodTabIndex == 0) {
            currentPeriod = TYPE_FENSHI;
        } else if (newPeriodTabIndex == 1) {
            currentPeriod = 2;
        } else {
            currentPeriod = TYPE_KLINE;
        }
        if (!isViewsMissing()) {
            if (currentPeriod == TYPE_FENSHI) {
                replaceCurveView(curveViewFenshi);
            } else if (currentPeriod == TYPE_KLINE) {
                replaceCurveView(curveViewKline);
            } else {
                replaceCurveView(curveViewFiveFenshi);
            }
        } else {
            // Lazy path: inflates only the slots still null, with a new headline for the two
            // fenshi kinds, and stores just the slot for the new period.
            if (currentPeriod == TYPE_FENSHI) {
                curveViewFenshi = inflateCurveViews(false)[0];
                fenshiHeadLine = createHeadLine();
                replaceCurveView(curveViewFenshi);
            } else if (currentPeriod == TYPE_KLINE) {
                curveViewKline = inflateCurveViews(false)[1];
                replaceCurveView(curveViewKline);
            } else {
                curveViewFiveFenshi = inflateCurveViews(false)[2];
                fiveFenshiHeadLine = createHeadLine();
                replaceCurveView(curveViewFiveFenshi);
            }
        }
        // The old group is sent to the background after replaceCurveView removed it, then the new
        // group is rebuilt and started.
        dispatchEvent(EVENT_ONBACKGROUND, previousPeriod);
        refreshAfterSwitch(true);
    }

    /**
     * Coming from a fenshi tab (index below 2), the kline view is attached first. The tab's period
     * value from KLINE_PERIOD_TABINDEX_2_VALUE goes to the curve view with type 1 only for a kline
     * rid, and the bar selection follows.
     */
    private void switchKlinePeriod(int oldPeriodTabIndex, int newPeriodTabIndex, boolean byClickTab)
    {
        if (oldPeriodTabIndex < 2) {
            switchCurveTab(newPeriodTabIndex);
        }
        if (jetonView != null) {
            jetonView.cleanCacheData();
        }
        int period = LandCurvePageBottomBar.KLINE_PERIOD_TABINDEX_2_VALUE.get(newPeriodTabIndex);
        if (CurveTypeUtil.isKlineRid(curveView.getmRid())) {
            curveView.onPeroidOrTechChanage(1, period);
            bottomBar.setSelectedIndex(newPeriodTabIndex);
        }
    }

    /**
     * If the tech bar was open before the jeton panel and the panel isn't showing, the bar
     * reopens; an existing jeton panel has its container shown and the jeton and tech buttons
     * hidden.
     */
    private void updateJetonVisibility()
    {
        if (techBarShown && jetonView != null && !jetonView.isShow()) {
            toggleTechBar(true);
        }
        if (jetonView != null) {
            RelativeLayout jetonContainer = (RelativeLayout) this.findViewById(R.id.land_chip);
            jetonContainer.setVisibility(View.VISIBLE);
            bottomBar.hideJetonAndTechButton(1);
        }
    }

    /**
     * Reverse lookup from period value to tab index; a period missing from the map leaves the
     * selection as is.
     */
    private void setBottomBarSelectedIndexByPeriod(int period)
    {
        for (int i = 0; i < LandCurvePageBottomBar.KLINE_PERIOD_TABINDEX_2_VALUE.size(); i++) {
            int value = LandCurvePageBottomBar.KLINE_PERIOD_TABINDEX_2_VALUE.valueAt(i);
            if (value == period) {
                int index = LandCurvePageBottomBar.KLINE_PERIOD_TABINDEX_2_VALUE.keyAt(i);
                bottomBar.setSelectedIndex(index);
                break;
            }
        }
    }

    /**
     * Hides the chip container without destroying the jeton view, clears its cache, closes the
     * tech bar and brings back the buttons.
     */
    private void restoreJetonLayout()
    {
        if (null != jetonView) {
            this.findViewById(R.id.land_chip).setVisibility(View.GONE);
            jetonView.cleanCacheData();
        }
        toggleTechBar(false);
        bottomBar.showJetonAndTechButton();
    }

    private boolean isFenshiMode()
    {
        return currentPeriod == TYPE_FENSHI;
    }

    /**
     * Ignored with fewer than two stocks. The curve view's shadow and the arrow icon follow the
     * expanded state, and on opening the list scrolls so one row above the current stock stays
     * visible.
     */
    private void toggleStockList()
    {
        if (stockList == null || stockList.size() <= 1) {
            return;
        }
        stockListExpanded = !stockListExpanded;
        if (stockListExpanded) {
            curveView.setIsNeedShadowBg(
                    true,
                    ThemeManager.getDrawableRes(getContext(), R.drawable.land_curve_shadow_bg)
            );
        } else {
            curveView.setIsNeedShadowBg(false);
        }
        stockListContainer.setVisibility(stockListExpanded ? View.VISIBLE : View.GONE);
        int drawableId = stockListExpanded ? R.drawable.land_curve_page_arrow_up
                : R.drawable.land_curve_page_arrow_down;
        indicatorImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), drawableId));
        if (stockListExpanded) {
            selectListPosition(stockListView, currentStockIndex, 2);
        }
    }

    /**
     * On opening, the list scrolls to currentTechIndex with offset 2.
     */
    private void toggleTechList(boolean visibility)
    {
        techListContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            selectListPosition(techListView, currentTechIndex, 2);
        }
    }

    /**
     * Gives FrameIdAware components of the current group the frame id of currentPeriod; does
     * nothing before frameIds is known.
     */
    public void initComponentsFrameid()
    {
        if (this.frameIds != null) {
            List<PageLifecycle> components = this.getComponents();
            Iterator<PageLifecycle> components_iter = components.iterator();
            while (components_iter.hasNext()) {
                PageLifecycle component = components_iter.next();
                if (component instanceof FrameIdAware) {
                    FrameIdAware iFrameid = (FrameIdAware) component;
                    iFrameid.setmCurLandFrameid(this.frameIds[currentPeriod]);
                }
            }
        }
    }

    /**
     * Only in fenshi mode: refreshes ggPriceButton from the fenshi view and lets a
     * GGBasePageButton check permission and restyle; in other periods ggPriceButton keeps its last
     * value.
     */
    public void initWDMXVisibilityState()
    {
        if (currentPeriod == TYPE_FENSHI) {
            if (curveViewFenshi != null) {
                this.ggPriceButton = curveViewFenshi.findViewById(R.id.page_gg_price_button);
                if (ggPriceButton != null && ggPriceButton instanceof GGBasePageButton) {
                    GGBasePageButton wdmxPriceButton = (GGBasePageButton) ggPriceButton;
                    wdmxPriceButton.checkPermissionAndSetStyle();
                }
            }
        }
    }

    /**
     * The controller is created once and reused; releaseResources destroys it.
     */
    @Override
    public void onJetonButtonClicked()
    {
        if (jetonController == null) {
            jetonController = new JetonController(this);
        }
        jetonController.show();
    }

    /**
     * Switches to a kline tab first, closes the tech bar (recording that in techBarShown) and then
     * creates or reshows the panel.
     */
    @Override
    public void showJetonView()
    {
        selectDefaultTab();
        toggleTechBar(false);
        createJetonView();
    }

    /**
     * The jeton view is inflated once, bound to the current curve view and its kline unit, and
     * added to the current period's group so page lifecycle events reach it. Every call shows the
     * container, hides the buttons, redraws and notifies the view.
     */
    private void createJetonView()
    {
        //初始化走势预测测试框
        RelativeLayout jetonContainer = (RelativeLayout) this.findViewById(R.id.land_chip);
        if (jetonView == null) {
            jetonView = (JetonView) LayoutInflater.from(getContext())
                    .inflate(R.layout.land_jeton, null);
            jetonView.registeJetonListener(curveView.getKlineUnit());
            jetonView.init(curveView);
            jetonContainer.addView(jetonView);
            addComponent(jetonView);
        }
        jetonContainer.setVisibility(View.VISIBLE);
        bottomBar.hideJetonAndTechButton(1);
        sendRefreshMessage();
        jetonView.notifyJetonShow(true);
    }

    /**
     * Reopens the tech bar only when showing the jeton panel had closed it.
     */
    @Override
    public void hideJetonView()
    {
        removeJetonView();
        if (techBarShown) {
            toggleTechBar(true);
        }
    }

    /**
     * Undoes createJetonView in reverse: leaves the component group, unbinds from the curve view
     * and kline unit, cleans up and drops the reference. The container is emptied and hidden even
     * when no view existed.
     */
    public void removeJetonView()
    {
        if (jetonView != null) {
            removeComponent(jetonView);
            sendRefreshMessage();
            jetonView.notifyJetonShow(false);
            //解除走势预测监听
            jetonView.init(null);
            jetonView.removeJetonListener(curveView.getKlineUnit());
            jetonView.clean();
            jetonView = null;
        }
        //隐藏整个走势预测容器
        RelativeLayout jetonContainer = (RelativeLayout) this.findViewById(R.id.land_chip);
        jetonContainer.removeAllViews();
        jetonContainer.setVisibility(View.GONE);
        bottomBar.showJetonAndTechButton();
    }

    /**
     * Both helpers act on the group of currentPeriod, so removeComponent finds the jeton view only
     * while currentPeriod still names the group it was added to.
     */
    private void addComponent(PageLifecycle component)
    {
        Vector<PageLifecycle> components = getComponents();
        if (components != null) {
            components.add(component);
        }
    }

    private void removeComponent(PageLifecycle component)
    {
        Vector<PageLifecycle> components = getComponents();
        if (components != null) {
            components.remove(component);
        }
    }

    /**
     * Acts only when the bottom bar reports its tech list as available. techBarShown becomes the
     * opposite of the request: closing records true so a later hideJetonView or
     * updateJetonVisibility reopens it, opening clears it.
     */
    private void toggleTechBar(boolean techBarShow)
    {
        if (bottomBar != null && bottomBar.getTechListVisiable()) {
            onTechButtonClicked(techBarShow);
            techBarShown = !techBarShow;
        }
    }

    /**
     * Clears the jeton view's cached data before the adjustment type changes.
     */
    @Override
    public void onCFQChangedBefore()
    {
        if (jetonView != null) {
            jetonView.cleanCacheData();
        }
    }

    /**
     * Keeps cfqType and the button colors in step with the kline unit's own state.
     */
    @Override
    public void onCFQStateChanged(int cfqState)
    {
        cfqType = cfqState;
        updateCfqColors(cfqType);
    }

    /**
     * Shared by both popups; each existing content is backgrounded, its requests removed and then
     * removed. References stay set until dismissPopups clears them, so reopening reuses them and
     * foregrounds them again.
     */
    @Override
    public void onDismiss()
    {
        if (pankouComponent != null) {
            pankouComponent.onBackground();
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }
        if (techPopupContainer != null) {
            techPopupContainer.onBackground();
            techPopupContainer.onRequestRemove();
            techPopupContainer.onRemove();
        }
    }

    @Override
    public void notifyShowTitle(int precol)
    {
    }

    /**
     * The logo update is posted through UiThreadHelper so it runs on the UI thread; the logo type
     * combines the received type with currentStock's market.
     */
    @Override
    public void onStockTypeReceive(final String stockType)
    {
        UiThreadHelper.post(this, new Runnable() {
            @Override
            public void run()
            {
                StockLogoHelper.setStockLogo(
                        getContext(),
                        marketLogoView,
                        StockLogoHelper.getLogoType(stockType, currentStock.mMarket)
                );
            }
        });
    }

    /**
     * -1 hides the logo; any other type shows it.
     */
    public void showStockLogo(int logoType)
    {
        if (logoType == -1) {
            marketLogoView.setVisibility(View.GONE);
        } else {
            marketLogoView.setVisibility(View.VISIBLE);
            StockLogoHelper.setStockLogo(getContext(), marketLogoView, logoType);
        }
    }

    /**
     * Rebuilds techItems in place: ids are sorted, names come from StringListUtil, and
     * currentTechIndex moves to the id equal to currentTechFrameId, keeping its old value without
     * a match. In kline mode the bottom bar also follows period.
     */
    public void setValue(int currentTechFrameId, int period, List<Integer> techIds)
    {
        if (techItems == null) {
            return;
        }
        techItems.clear();
        if (techIds != null && !techIds.isEmpty()) {
            sortTechIds(techIds);
            int size = techIds.size();
            String[] techNames = StringListUtil.getTechNames(techIds, true);
            for (int i = 0; i < size; i++) {
                int id = techIds.get(i);
                TechItem techItem = new TechItem(id, techNames[i]);
                techItems.add(techItem);
                if (id == currentTechFrameId) {
                    currentTechIndex = i;
                }
            }
        }
        if (techListAdapter != null) {
            techListAdapter.setItems(techItems);
        }
        if (bottomBar != null && currentPeriod == TYPE_KLINE) {
            setBottomBarSelectedIndexByPeriod(period);
        }
    }

    /**
     * Selects position - offset + 1 as the first row, e.g. position 7 with offset 2 selects 6, so
     * one row above the current one stays visible.
     */
    private void selectListPosition(ListView listView, int position, int offset)
    {
        if (listView != null && listView.getAdapter() != null) {
            listView.setSelection(position - offset + 1);
        }
    }

    /**
     * A highlighted row at the top edge is pinned with setSelection and one at the bottom edge
     * scrolled fully into view; rows in between need no scroll.
     */
    private void scrollToHighlight(
            ListView listView,
            int highlightPosition,
            int firstVisibleIndex,
            int lastVisibleIndex,
            int containerPaddingVertical,
            int containerDy,
            int dividerHeight)
    {
        if (highlightPosition == firstVisibleIndex) {
            listView.setSelection(highlightPosition);
        } else if (highlightPosition == lastVisibleIndex) {
            scrollListToPosition(
                    highlightPosition,
                    listView,
                    containerPaddingVertical,
                    containerDy,
                    dividerHeight
            );
        }
    }

    /**
     * visiableIndex is a child index relative to the first visible row, not an adapter position.
     */
    private void setStockNameColor(ListView listView, int visiableIndex, int color)
    {
        ((TextView) listView.getChildAt(visiableIndex).findViewById(R.id.tv_stockname)).setTextColor(color);
    }

    /**
     * Defaults of no padding, no offset and a 1 px divider match the stock list.
     */
    public void setListItemHighLight(int currentIndex, int previousIndex, ListView listView)
    {
        setListItemHighLight(currentIndex, previousIndex, listView, 0, 0, 1);
    }

    public void setListItemHighLight(
            int currentIndex,
            int previousIndex,
            ListView listView,
            int containerPaddingVertical,
            int containerDy,
            int dividerHeight)
    {
        //初始化时先获取列表在可视范围内的第一项及最后一项
        if (listView == null) {
            return;
        }
        // Returns while the list has no laid-out rows, reported as negative positions.
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
            return;
        }
        // Only rows on screen have child views to recolor, e.g. first visible 3 and previous 4
        // recolors child 1.
        if (previousIndex >= firstVisibleIndex && previousIndex <= lastVisibleIndex) {
            setStockNameColor(
                    listView,
                    previousIndex - firstVisibleIndex,
                    ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color)
            );
        }
        if (currentIndex >= firstVisibleIndex && currentIndex <= lastVisibleIndex) {
            setStockNameColor(
                    listView,
                    currentIndex - firstVisibleIndex,
                    ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color)
            );
            scrollToHighlight(
                    listView,
                    currentIndex,
                    firstVisibleIndex,
                    lastVisibleIndex,
                    containerPaddingVertical,
                    containerDy,
                    dividerHeight
            );
        } else if (currentIndex < firstVisibleIndex) {
            // A row above the screen becomes the first row; one below is scrolled to the bottom
            // edge.
            listView.setSelection(currentIndex);
        } else if (currentIndex > lastVisibleIndex) {
            scrollListToPosition(
                    currentIndex,
                    listView,
                    containerPaddingVertical,
                    containerDy,
                    dividerHeight
            );
        }
    }

    // Scrolls so that the item at pos ends up as the last, possibly partially visible, row.
    private void scrollListToPosition(final int pos, final ListView listView, final int top, final int bottom, final int dividerHeight)
    {
        // top and bottom are subtracted as padding, and the first child's height stands for every
        // row.
        int listViewHeight = listView.getHeight() - top - bottom;
        View firstVisibleView = listView.getChildAt(0);
        // Counts rows of height plus divider that fit, e.g. usable 500 px, rows 49 px and a 1 px
        // divider give 501 / 50 = 10 remainder 1, so 11 rows count and row pos - 10 starts 48 px
        // above the top.
        int itemCount = (listViewHeight + dividerHeight) / (firstVisibleView.getHeight() + dividerHeight);
        int remainder = (listViewHeight + dividerHeight) % (firstVisibleView.getHeight() + dividerHeight);
        if (remainder > 0) {
            itemCount++;
            listView.setSelectionFromTop(pos - itemCount + 1, -(firstVisibleView.getHeight() - remainder));
        } else {
            listView.setSelection(pos - itemCount + 1);
        }
    }

    /**
     * Maps period 1 to kxian, 0 to fenshi and 2 to fivefenshi.
     */
    public String getCbasPrefix(int period)
    {
        if (period == TYPE_KLINE) {
            return "kxian";
        } else if (period == TYPE_FENSHI) {
            return "fenshi";
        } else if (period == 2) {
            return "fivefenshi";
        } else {
            return "";
        }
    }

    /**
     * Both small window views must be bound; otherwise nothing changes.
     */
    public void setSmallWindowVisibilityGONE()
    {
        if (smallWindowImage == null || smallWindowText == null) {
            return;
        }
        smallWindowText.setVisibility(View.GONE);
        smallWindowImage.setVisibility(View.GONE);
    }

    /**
     * Showing also routes clicks on both views to onClick.
     */
    public void setSmallWindowVisibilityVisible()
    {
        if (smallWindowImage == null || smallWindowText == null) {
            return;
        }
        smallWindowText.setVisibility(View.VISIBLE);
        smallWindowImage.setVisibility(View.VISIBLE);
        smallWindowText.setOnClickListener(this);
        smallWindowImage.setOnClickListener(this);
    }

    /**
     * The small window entries are always hidden, both on foreground and after a stock loads.
     */
    private void updateSmallWindow()
    {
        setSmallWindowVisibilityGONE();
    }

    /**
     * Null for a null or non-numeric market, which callers treat as a reason to stop; otherwise
     * MarketCheck supplies the ids for the numeric market.
     */
    public int[] getNewFrameIdsByMarket(final String strMarket)
    {
        if (strMarket == null) {
            return null;
        }
        try {
            return MarketCheck.getFrameIds(Integer.parseInt(strMarket));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger2.error("LandCurve", "mMarket NumberFormatException,strMarket = " + strMarket);
            return null;
        }
    }

    /**
     * Same mapping as getCbasPrefix, written to the tech popup; other periods leave its prefix
     * unchanged, and techPopupContainer must already exist.
     */
    public void setHuShenWindowPrefix(int period)
    {
        if (period == TYPE_KLINE) {
            techPopupContainer.setProfix("kxian");
        } else if (period == TYPE_FENSHI) {
            techPopupContainer.setProfix("fenshi");
        } else if (period == 2) {
            techPopupContainer.setProfix("fivefenshi");
        }
    }

    /**
     * Only for a FenshiHorizontalPage main view: showing sets the child params of the bid and main
     * views as a pair, hiding resets only the main view.
     */
    private void updateBidChildParam(boolean show)
    {
        if (bidCurveView != null
                && curveView != null
                && curveView instanceof FenshiHorizontalPage) {
            if (show) {
                bidCurveView.updateChildParam(true, false);
                curveView.updateChildParam(false, true);
            } else {
                curveView.updateChildParam(true, true);
            }
        }
    }

    /**
     * Opening re-evaluates without backgrounding; closing passes TRUE so a bid view hidden here
     * also gets onBackground.
     */
    @Override
    public void closeOrOpenBid(boolean isOpen)
    {
        if (isOpen) {
            updateBidView(Boolean.FALSE);
        } else {
            updateBidView(Boolean.TRUE);
        }
    }

    /**
     * Delegates to the bottom bar; false when it isn't bound.
     */
    public boolean dealBottomBar(EQBasicStockInfo info)
    {
        if (bottomBar != null) {
            return bottomBar.dealBottomBar(info);
        }
        return false;
    }

    /**
     * Skips exactly one call after a list tap cleared techHighlightEnabled, since that tap already
     * highlighted its row. Otherwise currentTechIndex moves to the tech's index, -1 if absent, and
     * a visible list recolors with the techlist dy and no divider.
     */
    public void notifyTechChangedByCurveViewClicked(int techId)
    {
        if (!techHighlightEnabled) {
            techHighlightEnabled = true;
            return;
        }
        if (techListAdapter == null) {
            return;
        }
        List<TechItem> items = techListAdapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        int index = indexOfTech(items, techId);
        int previousIndex = currentTechIndex;
        currentTechIndex = index;
        int visibility = techListView.getVisibility();
        if (visibility == View.VISIBLE) {
            int techItemDy = getResources()
                    .getDimensionPixelOffset(R.dimen.land_curve_techlist_container_dy);
            setListItemHighLight(index, previousIndex, techListView, 0, techItemDy, 0);
        }
    }

    /**
     * Runs only when ScreenUtil enables sorting: 7102 moves to the front and 7108 right after it,
     * or to the front without 7102. E.g. [7105, 7108, 7102] becomes [7102, 7105, 7108], then
     * [7102, 7108, 7105]; firstTechIndex keeps the original position and is only tested against
     * -1.
     */
    private void sortTechIds(List<Integer> techIds)
    {
        if (techIds == null) {
            return;
        }
        if (!ScreenUtil.isTechSortEnabled()) {
            return;
        }
        int firstTechIndex = techIds.indexOf(7102);
        if (firstTechIndex != -1 && firstTechIndex != 0) {
            techIds.remove(firstTechIndex);
            techIds.add(0, Integer.valueOf(7102));
        }
        int secondTechIndex = techIds.indexOf(7108);
        if (secondTechIndex != -1) {
            if (firstTechIndex == -1) {
                if (secondTechIndex != 0) {
                    techIds.remove(secondTechIndex);
                    techIds.add(0, Integer.valueOf(7108));
                }
            } else {
                if (secondTechIndex != 1) {
                    techIds.remove(secondTechIndex);
                    techIds.add(1, Integer.valueOf(7108));
                }
            }
        }
    }

    /**
     * Starts an asynchronous lookup with a new StockMarketIdRequester, replacing any earlier one;
     * the result is posted to the main thread and handled by onStockInfoLoaded, which reads
     * changeSource to resume.
     */
    public void requestStockMarketID(EQBasicStockInfo info)
    {
        Logger2.info(
                "EQGotoUnknownFrameAction",
                "requestStockMarketID"
        );
        stockMarketRequester = new StockMarketIdRequester();
        stockMarketRequester.request(info, stockInfo -> postStockInfo(stockInfo));
    }

    private void postStockInfo(final EQBasicStockInfo stockInfo)
    {
        MainThreadPoster.post(() -> onStockInfoLoaded(stockInfo));
    }

    private void onStockInfoLoaded(final EQBasicStockInfo stockInfo)
    {
        // A result without a code is ignored.
        if (stockInfo != null && stockInfo.mStockCode != null) {
            // The result is used when it matches the current code or there is no current stock; if
            // the code differs, currentStock itself is completed instead. A null market becomes
            // "--" before MarketCheck.fillStockInfo.
            EQBasicStockInfo finalInfo = (currentStock == null
                    || stockInfo.mStockCode.equals(currentStock.mStockCode))
                    ? stockInfo
                    : currentStock;
            if (finalInfo.mMarket == null) {
                finalInfo.mMarket = "--";
            }
            MarketCheck.fillStockInfo(finalInfo);
            // If the current name was not valid, the header gets the new name, and the adapter,
            // title list, own-stock list and database are updated only when both titleLabelList
            // and the adapter exist.
            if (!currentStock.isStockNameValiable()) {
                copyStockInfo(finalInfo);
                updateStockHeader(currentStock);
                if (titleLabelList != null && stockListAdapter != null) {
                    stockListAdapter.notifyDataSetChanged();
                    titleLabelList.updateStockName(currentStockIndex, currentStock.mStockName);
                    MiddlewareProxy.updateStockNameInSelfStockList(currentStock);
                    MiddlewareProxy.updateStockInfoToDb(currentStock);
                }
            } else {
                copyStockInfo(finalInfo);
            }
            // 更新周期类型，用于控制周期tab颜色
            updatePeriodType();
            // changeSource 0 finishes a stock change the way loadStockData does; 1 replays the tab
            // change once the market is valid.
            if (changeSource == 0) {
                // 更新frameids
                int[] newFrameIds = getNewFrameIdsByMarket(currentStock.mMarket);
                if(newFrameIds == null){
                  return;
                }
                updateFrameIds(newFrameIds);
                // frameids没有变化
                if (!frameIdsChanged) {
                    refreshAfterSwitch(false);
                } else {
                    rebuildCurveViews();
                }
            } else if (changeSource == 1 && MarketCheck.isValidMarket(currentStock.mMarket)) {
                onTabSelected(
                        bottomBar.getpreSelectedTabIndex(),
                        bottomBar.getCurSelectTabIndexWithSub(),
                        true
                );
            }
            if (null != techPopupContainer) {
                techPopupContainer.dispatchEventAllComponent(5);
            }
        }
    }
}
