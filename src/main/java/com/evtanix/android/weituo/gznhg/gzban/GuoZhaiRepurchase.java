/*
 * Shows two lists of bond products and the available balance, and sends a tap on a product to a
 * purchase page or a detail page. When the page comes to the foreground, it applies theme colors
 * and buffers a list request. The response arrives in receive, which asks for the balance,
 * rebuilds both lists from the table columns and hands them to the list views. Balance requests go
 * through the inner BalanceReceiver, which registers its own request id and writes the result to
 * the balance text. The current page id decides whether the balance row is shown, whether the
 * balance is requested and which page a tap opens.
 */
package com.evtanix.android.weituo.gznhg.gzban;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionParam;
import unnamed.ArrayUtils;
import unnamed.ConfigManager;
import unnamed.Component;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import unnamed.EntityParam;
import unnamed.FrameAction;
import unnamed.GuideDialog;
import unnamed.LabelList;
import unnamed.Logger;
import unnamed.PageAction;
import unnamed.RequestManager;
import com.evtanix.optimize.SharedPrefs;
import unnamed.StockInfo;
import unnamed.GuozhaiStockItem;
import unnamed.StringList;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 国债逆和购，列表 和 操作
 */
public class GuoZhaiRepurchase extends ScrollView implements ComponentContainerListener, DataReceiver, Component {
    public GuoZhaiStockInfoListView shenshiListView, hushiListView; // 展示国债逆和购的列表
    public TextView keyongZijinView; // 展示可用资金
    public static final String yuanUnit = "\u5143";
    public static final String GUOZHAI_LIST_REQUEST_STR = "type=HUSHEN_BOND";
    /**
     * Rebuilt on every list response by fillStockLists; a tapped row's position indexes into this
     * list.
     */
    public List<GuozhaiStockItem> hushiStocks = new ArrayList<GuozhaiStockItem>(); // 沪市国债逆回购列表
    public List<GuozhaiStockItem> shenshiStocks = new ArrayList<GuozhaiStockItem>(); // 深市国债逆回购列表
    /**
     * Kept so that showGuideDialog does not build a second dialog while one is still showing.
     */
    public GuideDialog guideDialog;
    /**
     * Created lazily by requestBalance and cleared in onRemove, so a later balance request
     * registers a fresh receiver.
     */
    public BalanceReceiver balanceReceiver;

    public GuoZhaiRepurchase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuoZhaiRepurchase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiRepurchase(Context context) {
        super(context);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        String title = getResources().getString(R.string.help_car);
        // The title bar gets one text button; tapping it opens a browser frame with a title and a
        // URL taken from the configuration, passed as an entity parameter.
        TextView tv = (TextView) TitleBarViewFactory.createTextView(getContext(), title, 3, new OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getContext().getString(R.string.gzngh_introproduct_text);
                String url = ConfigManager.get().getString(R.string.gznhg_introproduct);
                FrameAction action = new FrameAction(1, 2804);
                action.addParam(new EntityParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
                MiddlewareProxy.executorAction(action);
            }
        });
        titleStruct.addButton(tv);
        return titleStruct;
    }

    @Override
    public void onForeground() {
        // applyTheme uses the list views found in initViews, so onPageFinishInflate must already
        // have run.
        applyTheme();
        request();
        MiddlewareProxy.requestFlush(false);
    }

    @Override
    public void onRemove() {
        // This view and the balance receiver each hold a registered request id, so both are
        // unregistered; nulling balanceReceiver lets requestBalance create and register a new one
        // later.
        RequestManager.unregister(this);
        if (null != balanceReceiver) {
            RequestManager.unregister(balanceReceiver);
            balanceReceiver = null;
        }
    }

    @Override
    public void receive(DataMessage data) {
        if (data instanceof StuffTableStruct) {
            // The balance is requested on each list response, but only on the page id that
            // requestBalance checks.
            requestBalance();
            fillStockLists(data);
            // The null checks cover a response that arrives before initViews has found the list
            // views; the item lists are still filled in that case.
            if (null != hushiListView)
                hushiListView.initData(hushiStocks);
            if (null != shenshiListView)
                shenshiListView.initData(shenshiStocks);
        }

    }

    private void requestBalance() {
        // On any other page no receiver is created and the balance text is left as it is.
        if (MiddlewareProxy.getCurrentPageId() == 4625) {
            if (null == balanceReceiver) {
                balanceReceiver = new BalanceReceiver();
            }
            balanceReceiver.request();
        }
    }

    /**
     * Parses the value as yyyyMMdd and prints it as yyyy-MM-dd; if parsing fails, the error is
     * logged and the input is returned unchanged, so a malformed date is shown as received.
     */
    private String formatDate(String date) {// 将整型的日期格式化成yyyy-mm-dd
        SimpleDateFormat srcDf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat targetDf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            date = targetDf.format(srcDf.parse(date));
        } catch (ParseException e) {
            Logger.logError(e);
        }
        return date;
    }

    @Override
    public void request() {
        // The id from RequestManager routes the response back to this view's receive.
        MiddlewareProxy.addRequestToBuffer(4010, 3102, RequestManager.getRequestId(this), GUOZHAI_LIST_REQUEST_STR);
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void parseRuntimeParam(ActionParam param) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Both list views share one click path: the tapped position and the list behind that view go
     * to purchaseStock, so positions must match the order in which fillStockLists added the items.
     */
    private void initViews() {
        keyongZijinView = (TextView) findViewById(R.id.keyong_zijin);

        hushiListView = (GuoZhaiStockInfoListView) findViewById(R.id.guozhai_hushi_listview);
        hushiListView.iniViewData(getResources().getString(R.string.guozhai_jiaoyi_hushi_title));
        hushiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                purchaseStock(hushiStocks, position);
            }
        });

        shenshiListView = (GuoZhaiStockInfoListView) findViewById(R.id.guozhai_shenshi_listview);
        shenshiListView.iniViewData(getResources().getString(R.string.guozhai_jiaoyi_shenshi_title));
        shenshiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                purchaseStock(shenshiStocks, i);
            }
        });

    }

    /**
     * Reads seven parallel columns by numeric id, each expected to hold one entry per row.
     */
    private void fillStockLists(DataMessage data) {
        StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
        int len = stuffTableStruct.getRow();
        String[] xxxCodes = stuffTableStruct.getData(55);
        String[] xxxNames = stuffTableStruct.getData(4);
        String[] xxxTypes = stuffTableStruct.getData(34338);
        String[] xxxPrices = stuffTableStruct.getData(10);
        String[] xxxAmount = stuffTableStruct.getData(36014);
        String[] xxxDates = stuffTableStruct.getData(197);
        String[] xxxRemarks = stuffTableStruct.getData(130);

        // Both lists are emptied before validation, so a response with a missing or mismatched
        // column leaves them empty instead of keeping the previous data.
        hushiStocks.clear();
        shenshiStocks.clear();
        // The remarks column is part of this null and length check, so a missing or short remarks
        // array is caught here.
        Object[] listContainsNull = new Object[]{xxxCodes, xxxNames, xxxTypes, xxxPrices, xxxAmount, xxxDates, xxxRemarks,};
        if (!ArrayUtils.isAllNotNull(listContainsNull) || !ArrayUtils.lengthsMatch(len, new String[][]{xxxCodes, xxxNames, xxxTypes, xxxPrices, xxxAmount, xxxDates, xxxRemarks})) {
            return;
        }
        // Each valid row becomes one item. Type 19 goes to hushiStocks, type 35 to shenshiStocks,
        // and any other type is dropped; rows typed 19, 35 and 7 give one item in each list and
        // discard the third.
        for (int i = 0; i < len; i++) {
            GuozhaiStockItem repurchaseItem = new GuozhaiStockItem();
            repurchaseItem.name = xxxNames[i];
            repurchaseItem.code = xxxCodes[i];
            repurchaseItem.type = xxxTypes[i];
            repurchaseItem.annualRate = xxxPrices[i];
            repurchaseItem.dailyProfit = xxxAmount[i];
            repurchaseItem.principalAndInterest = formatDate(xxxDates[i]);
            repurchaseItem.days = xxxRemarks[i];
            if (TextUtils.equals(xxxTypes[i], "19")) {
                hushiStocks.add(repurchaseItem);
            } else if (TextUtils.equals(xxxTypes[i], "35")) {
                shenshiStocks.add(repurchaseItem);
            }
        }

    }

    private void purchaseStock(List<GuozhaiStockItem> stocks, int index) {
        // Works on a copy, so the bounds check, the item lookup and the saved labels all see the
        // same snapshot of the list.
        List<GuozhaiStockItem> realStocks = new ArrayList<GuozhaiStockItem>();
        realStocks.addAll(stocks);
        // A stale position is ignored; with two items, index 2 returns without navigating.
        if (realStocks.size() <= index) {
            return;
        }
        GuozhaiStockItem stock = realStocks.get(index);
        StockInfo stockInfo = new StockInfo(stock.code, stock.name, stock.type);

        // The labels are saved before navigation, so the codes, names and types of the whole list,
        // with the tapped index, are stored by the time the next page opens.
        saveStockLabels(realStocks, index);

        // On page 4625 a tap opens the purchase page; on every other page it opens the detail
        // page.
        if (MiddlewareProxy.getCurrentPageId() == 4625) {
            jumpToPurchasePage(stock, stockInfo);
        } else {
            jumpToDetailPage(stock, stockInfo);
        }
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    private void jumpToDetailPage(GuozhaiStockItem repurchaseItem, StockInfo stockInfo) {
        if (repurchaseItem == null || stockInfo == null) {
            return;
        }
        // The stock info is the only parameter passed to the detail frame.
        FrameAction action = new FrameAction(1, 2384);
        ActionParam HqParam = new ActionParam(1, stockInfo);
        action.addParam(HqParam);
        MiddlewareProxy.executorAction(action);
    }

    private void jumpToPurchasePage(GuozhaiStockItem repurchaseItem, StockInfo stockInfo) {
        if (repurchaseItem == null || stockInfo == null) {
            return;
        }

        // Unlike the detail path, this uses a PageAction carrying two ids, again with the stock
        // info as its parameter.
        PageAction action = new PageAction(1, 4629, 4626);
        ActionParam param = new ActionParam(1, stockInfo);
        action.addParam(param);
        MiddlewareProxy.executorAction(action);
    }

    private void applyTheme() {
        // On page 4625 the purchase title row gets the item background and the balance label and
        // value get dark text; on other pages the row is hidden.
        int globalBgColor = ThemeManager.getColor(getContext(), R.color.jiaoyi_global_bg);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(globalBgColor);
        shenshiListView.initTheme();
        hushiListView.initTheme();
        RelativeLayout purchaseTitleLayout = (RelativeLayout) findViewById(R.id.purchase_title);

        if (MiddlewareProxy.getCurrentPageId() == 4625) {
            purchaseTitleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
            ((TextView) findViewById(R.id.keyong_text)).setTextColor(textDarkColor);
            this.keyongZijinView.setTextColor(textDarkColor);

        } else {
            purchaseTitleLayout.setVisibility(GONE);
        }
    }

    public class BalanceReceiver implements DataReceiver {

        /**
         * Stays -1 if registration fails with a full queue; request still sends using that value.
         */
        public int requestId = -1;

        public BalanceReceiver() {
            try {
                requestId = RequestManager.register(this); // 注册当前需要请求的对象
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void receive(DataMessage data) {
            if (data instanceof StuffTableStruct) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
                // Only the first entry of this column is used; if the column or that entry is
                // null, the text shows --, otherwise it shows the value with the unit appended.
                String maxCodes[] = stuffTableStruct.getData(36625);
                String balance = "--";
                if (maxCodes != null && maxCodes[0] != null) {
                    balance = maxCodes[0] + yuanUnit;
                }
                final String finalBalance = balance;
                // The text view is updated through post, so the write runs on the thread that owns
                // the view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        keyongZijinView.setText(finalBalance);
                    }
                });

            }
        }

        @Override
        public void request() {
            // Sends an empty parameter string; the answer is routed to receive through requestId.
            MiddlewareProxy.request(2605, 1807, requestId, "");
        }

    }

    /**
     * Shows a one-time guide and returns early if the dialog is already up, if the stored flag
     * says it was shown, or if the current page is not 4625.
     */
    private void showGuideDialog() {
        if (guideDialog != null && guideDialog.isShowing()) {
            return;
        }
        boolean guideIsShown = SharedPrefs.getBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", false);
        if (guideIsShown || (MiddlewareProxy.getCurrentPageId() != 4625)) {
            return;
        }

        guideDialog = new GuideDialog(getContext(), R.style.JiaoYiDialog);
        GuozhaiGuideView guide = (GuozhaiGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_jiaoyi_guide, null);
        guide.initTheme();
        guideDialog.setContentView(guide);
        // Touching outside does not close the dialog; the close button and a tap on the guide,
        // handled below, do.
        guideDialog.setCanceledOnTouchOutside(false);
        guide.findViewById(R.id.guozhai_guide_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is skipped when the context is not an Activity or when the Activity is
                // finishing.
                if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                    if (guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }
            }
        });

        guide.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                    if (guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }
            }
        });

        // Every dismissal sets the stored flag, so later calls return before building the guide.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPrefs.putBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", true);
            }
        });

        guideDialog.show();
    }

    /**
     * Builds three parallel string lists (codes, names and types, in list order) plus the tapped
     * index, and stores them through the middleware; an empty list stores nothing.
     */
    private void saveStockLabels(List<GuozhaiStockItem> stocks, int localIndex) {
        if (ArrayUtils.size(stocks) == 0) {
            return;
        }
        LabelList labelList = new LabelList();
        StringList codes = new StringList();
        StringList names = new StringList();
        StringList values = new StringList();

        MiddlewareProxy.saveTitleLabelListStruct(labelList);
        for (int i = 0, size = stocks.size(); i < size; i++) {
            codes.add(stocks.get(i).code);
            names.add(stocks.get(i).name);
            values.add(stocks.get(i).type);
        }
        labelList.setIndex(localIndex);
        labelList.setCodes(codes);
        labelList.setNames(names);
        labelList.setValues(values);
        MiddlewareProxy.saveTitleLabelListStruct(labelList);
    }

}
