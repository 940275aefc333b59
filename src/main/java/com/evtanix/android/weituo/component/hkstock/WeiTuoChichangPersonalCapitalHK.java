/*
 * Shows the personal capital figures of the Hong Kong Stock Connect holdings screen inside a
 * ViewPager. After inflation, setupPager resolves the field ids from resources and runtime config,
 * builds the page views and registers an instance id. onForeground then calls request, which sends
 * the current page's function id and reqctrl text. receive caches each table reply in pageDataList
 * under currentPage and posts its values, read through fieldIds, to the UI thread.
 * fillChicangValues writes such value and colour arrays into a page's text views, initTheme reuses
 * the cached reply to colour the profit field, and onForeground also forwards any pending
 * stock-call request to a buy or sell frame.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.StockCallManager;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CapitalValuesRunnable;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.FrameJumpRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockCallParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 港股通账户持仓界面中个人资金信息页面组件
 */
public class WeiTuoChichangPersonalCapitalHK extends RelativeLayout
        implements ViewPager.OnPageChangeListener, ComponentLifecycle, DataReceiver {
    /**
     * Data field ids, one per display slot, in the order fillChicangValues switches on them: 0
     * total asset, 1 profit/loss, 2 available, 3 total worth, 4 the canget field, 5 the estimated
     * Connect quota. The array is static, so the replacements made in setupPager apply to every
     * instance. Slots 3 and 5 start with the same id.
     */
    private static final int fieldIds[] = {
            36628, 36629, 36630, 36627, 36625, 36627
    };

    /**
     * Parallel arrays indexed by page: onPageSelected copies entry n of each into
     * currentFunctionId and currentReqCtrl, so both must stay the same length and cover every page
     * index.
     */
    private static final int[] requestFunctionIds = new int[]{3183, 2628, 2629};
    private static final String[] reqCtrlValues = new String[]{"reqctrl=2012", "reqctrl=2013", "reqctrl=2014"};

    private ViewPager viewPager;//ViewPager
    private LinearLayout tipsLayout;//点的外层Layout
    private ChicangViewAdapter adapter;
    private int instanceId;

    /**
     * Set in setupPager when config ggt_personal_captal_show_kq is 10000; initTheme then swaps the
     * canget caption text.
     */
    private boolean canGetInChicang;

    ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * One slot per entry of pageViews, null until a reply for that page arrives. setupPager
     * pre-fills it with nulls so that set() in dispatchPageData and the null check in
     * onPageSelected have valid indices.
     */
    private ArrayList<TableDataMessage> pageDataList = new ArrayList<TableDataMessage>();//当前每页返回的数据

    private int currentPage = 0;
    private int currentFunctionId = requestFunctionIds[0];
    private String currentReqCtrl = reqCtrlValues[0];

    private int defaultCtrlId = 2621;

    public WeiTuoChichangPersonalCapitalHK(Context context) {
        super(context);
    }

    public WeiTuoChichangPersonalCapitalHK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapitalHK(Context context, AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupPager() {
        //获取配置的字段
        String[] fields = getResources().getStringArray(R.array.ggt_cc_capital);
        // Each non-empty configured entry i replaces fieldIds[i], and empty or null entries keep
        // the default; for example {"", "36700"} leaves slot 0 at 36628 and sets slot 1 to 36700.
        // A non-numeric entry makes parseInt throw.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null && !"".equals(fields[i])) {
                fieldIds[i] = Integer.parseInt(fields[i]);
            }
        }


        // Both config checks run after the resource overrides, so either one sets slot 4 to 36623
        // whatever the resource array held there.
        int is_gzzq = RequestManager.getRuntimeConfig().getIntValue("is_gzzq", 0);
        if (is_gzzq == 1) {
            fieldIds[4] = 36623;
        }

        int personal_capital_kq = RequestManager.getRuntimeConfig().getIntValue("ggt_personal_captal_show_kq", 0);
        if (personal_capital_kq == 10000) {//表示可取
            canGetInChicang = true;
            fieldIds[4] = 36623;
        }

        viewPager = (ViewPager) findViewById(R.id.container);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);

        LinearLayout dataLayout1;
        LinearLayout dataLayout2;
        LinearLayout dataLayout3;

        RequestManager.getRuntimeConfig().getIntValue("is_only_renminbi", 0);
        // The item layout is chosen by the account's qsid field: the value 331 gets the
        // alternative layout and every other value the standard one. Both layouts must contain the
        // view ids that initTheme and fillChicangValues look up.
        if (!"331".equals(new AccountInfo(AppContext.getInstance().getUserInfo().getInfoString())
                .getValue("qsid"))) {// 根据qsid不同采用不同布局
            dataLayout1 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item, null);
            dataLayout2 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item, null);
            dataLayout3 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item, null);
        } else {
            dataLayout1 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item_guojin, null);
            dataLayout2 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item_guojin, null);
            dataLayout3 = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.component_weituo_ggt_chicang_personal_capital_item_guojin, null);
        }

        // The indicator dots stay hidden; updateIndicatorPoints still styles whatever children the
        // layout holds.
        tipsLayout.setVisibility(View.GONE);

        // 添加对应的Item布局
        pageViews.add(dataLayout1);

        // Only dataLayout1 is added, so the pager holds one page and this loop adds a single null
        // slot.
        for (int i = 0; i < pageViews.size(); i++) {
            pageDataList.add(null);
        }

        // The pager gets its adapter only after pageViews holds its pages.
        adapter = new ChicangViewAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

        // If no instance id can be obtained, the exception is only printed and instanceId stays 0,
        // which requestCurrentPageData then sends; onRemove releases the id.
        try {
            this.instanceId = InstanceRegistry.obtainId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    private void onLayoutInflated(LinearLayout paramLinearLayout) {
    }

    /**
     * This colours every page. The profit/loss value is coloured by sign from the cached reply:
     * red when positive, blue when negative, black when zero. It falls back to the dark colour
     * when there is no cached reply or the field is missing. An empty first value leaves the
     * colour as it was, and a non-numeric value is treated as zero.
     */
    public void initTheme() {
        int lightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int divideColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);
        for (int i = 0; i < pageViews.size(); i++) {
            View dataLayout = pageViews.get(i);
            LinearLayout mainLayout = (LinearLayout) dataLayout.findViewById(R.id.main_layout);
            mainLayout.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
                    R.drawable.weituo_chicang_personal_capital_bg));

            ImageView flagImage = (ImageView) dataLayout.findViewById(R.id.flag_image);

            TextView currency = (TextView) dataLayout.findViewById(R.id.currency_text);
            currency.setTextColor(darkColor);

            TextView value = (TextView) dataLayout.findViewById(R.id.totalasset_value);
            value.setTextColor(darkColor);
            TextView caption = (TextView) dataLayout.findViewById(R.id.totalasset);
            caption.setTextColor(lightColor);

            value = (TextView) dataLayout.findViewById(R.id.totallosewin_value);

            TableDataMessage message = pageDataList.get(i);

            // The reply comes from the cache that dispatchPageData fills, so theming again after
            // data has arrived keeps the sign colour.
            if (message != null) {
                String[] profitResults = message.getData(fieldIds[1]);
                if (profitResults != null && profitResults.length != 0) {
                    if (profitResults[0] != null && !"".equals(profitResults[0])) {
                        double profit = 0;
                        try {
                            profit = Double.parseDouble(profitResults[0]);
                        } catch (NumberFormatException e) {
                            profit = 0;
                        }
                        if (profit > 0) {
                            value.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
                        } else if (profit < 0) {
                            value.setTextColor(ThemeResources.getColor(getContext(), R.color.new_blue));
                        } else {
                            value.setTextColor(ThemeResources.getColor(getContext(), R.color.new_black));
                        }
                    }
                } else {
                    value.setTextColor(darkColor);
                }
            } else {
                value.setTextColor(darkColor);
            }

            caption = (TextView) dataLayout.findViewById(R.id.totallosewin);
            caption.setTextColor(lightColor);

            value = (TextView) dataLayout.findViewById(R.id.totalworth_value);
            value.setTextColor(darkColor);
            caption = (TextView) dataLayout.findViewById(R.id.totalworth);
            caption.setTextColor(lightColor);

            value = (TextView) dataLayout.findViewById(R.id.canget_value);
            value.setTextColor(darkColor);
            TextView caption2 = (TextView) dataLayout.findViewById(R.id.canget);
            caption2.setTextColor(lightColor);
            if (canGetInChicang) {//可取
                caption2.setText(getResources().getString(R.string.weituo_hkustrade_canget_inchicang));
            }

            value = (TextView) dataLayout.findViewById(R.id.canuse_value);
            value.setTextColor(darkColor);
            caption = (TextView) dataLayout.findViewById(R.id.canuse);
            caption.setTextColor(lightColor);

            //可用预估沪股通/深股通
            value = (TextView) dataLayout.findViewById(R.id.ggt_sz_value);
            // The quota row starts hidden; fillChicangValues makes it visible only when the config
            // asks for it.
            value.setTextColor(darkColor);
            value.setVisibility(View.GONE);
            caption = (TextView) dataLayout.findViewById(R.id.canuseggt);
            caption.setTextColor(lightColor);
            caption.setVisibility(View.GONE);

            dataLayout.findViewById(R.id.vline1).setBackgroundColor(divideColor);
            dataLayout.findViewById(R.id.vline2).setBackgroundColor(divideColor);
            dataLayout.findViewById(R.id.hline).setBackgroundColor(divideColor);
        }
        //初始化Indication点
        updateIndicatorPoints();

    }

    /**
     * 更新Indicator点
     */
    private void updateIndicatorPoints() {
        // Each child of tipsLayout is treated as the dot for the page with the same index.
        int pointCount = tipsLayout.getChildCount();
        for (int i = 0; i < pointCount; i++) {
            View pointView = tipsLayout.getChildAt(i);
            if (currentPage == i) {
                pointView.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(),
                        R.drawable.weituo_chicang_round_point_selected));
            } else {
                pointView.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(),
                        R.drawable.weituo_chicang_round_point_normal));
            }
        }
    }

    @Override
    public void receive(DataMessage paramDataMessage) {
        // Every table reply is stored and shown under currentPage, whichever request it answers.
        // Text replies are ignored.
        if ((paramDataMessage instanceof TableDataMessage)) {
            TableDataMessage message = (TableDataMessage) paramDataMessage;
            dispatchPageData(message, currentPage);
        } else if ((paramDataMessage instanceof TextDataReply)) {
        }
    }

    /**
     * 处理返回的每页数据
     */
    private void dispatchPageData(TableDataMessage message, int pageIndex) {
        // Null messages and out-of-range page indices are dropped without touching the cache.
        if (message == null || pageIndex < 0 || pageIndex >= pageViews.size()) {
            return;
        }
        //缓存当前页数据
        pageDataList.set(pageIndex, message);

        //填充UI
        View pageView = pageViews.get(pageIndex);
        if (pageView != null) {
            // value[i] and color[i] hold the reply's column for fieldIds[i], so fillChicangValues
            // can switch on i; a field missing from the reply leaves a null entry. post runs the
            // runnable on the view's UI thread.
            String[][] value = new String[fieldIds.length][];
            int[][] color = new int[fieldIds.length][];
            for (int i = 0; i < fieldIds.length; i++) {
                value[i] = message.getData(fieldIds[i]);
                color[i] = message.getDataColor(fieldIds[i]);
            }
            post(new CapitalValuesRunnable(this, pageView, value, color));
        }
    }

    @Override
    public void request() {
        requestCurrentPageData();
    }

    /**
     * 请求当前页数据
     */
    public void requestCurrentPageData() {
        // For page 0 the text is
        // "reqctrl=2012\r\nctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|", sent with function
        // id 3183 and this component's instance id.
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(currentReqCtrl)
                .append("\r\nctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|");

        RequestManager.sendRequest(currentFunctionId, 1807,
                instanceId, localStringBuffer.toString());
    }

    /**
     * Only the first element of each column is shown, so each field is read as a single value.
     * Null or empty columns are skipped and keep their old text. The colour check tests only the
     * outer array.
     */
    public void fillChicangValues(View pageView, String[][] value, int[][] color) {
        TextView totalasset = (TextView) pageView.findViewById(R.id.totalasset_value);
        TextView totallosewin = (TextView) pageView.findViewById(R.id.totallosewin_value);

        TextView totalworth = (TextView) pageView.findViewById(R.id.totalworth_value);

        TextView canget = (TextView) pageView.findViewById(R.id.canget_value);
        TextView canuse = (TextView) pageView.findViewById(R.id.canuse_value);

        //可用预估沪港通/深港通
        TextView ggt_sz = (TextView) pageView.findViewById(R.id.ggt_sz_value);

        int length = value.length;
        for (int i = 0; i < length; i++) {
            if (value[i] == null || value[i].length <= 0 || null == color || color.length <= 0) {
                continue;
            }

            switch (i) {
                case 0:// 总资产
                    totalasset.setText(value[i][0]);
                    continue;
                // A positive number gets a leading plus and red, a negative one stays as given in
                // blue, and zero or non-numeric text shows in black. For example "12.5" becomes
                // "+12.5" in red, "-3" shows in blue, and "abc" parses to 0 and shows in black.
                // Empty text leaves the view untouched.
                case 1:// 盈亏
                    String profitText = value[i][0];
                    if (profitText != null && !"".equals(profitText)) {
                        double newgetDouble = 0;
                        try {
                            newgetDouble = Double.parseDouble(profitText);
                        } catch (Exception e) {
                            newgetDouble = 0;
                        }
                        if (newgetDouble > 0) {
                            totallosewin.setText("+" + value[i][0]);
                            totallosewin
                                    .setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
                        } else if (newgetDouble < 0) {
                            totallosewin.setText(value[i][0]);
                            totallosewin
                                    .setTextColor(ThemeResources.getColor(getContext(), R.color.new_blue));
                        } else {
                            totallosewin.setText(value[i][0]);
                            totallosewin
                                    .setTextColor(ThemeResources.getColor(getContext(), R.color.new_black));
                        }
                    }
                    continue;
                case 2:
                    // Empty available text is shown as "--" rather than left blank.
                    String availableText = value[i][0];
                    if (availableText != null && !"".equals(availableText)) {
                        canuse.setText(value[i][0]);
                    } else {
                        canuse.setText("--");
                    }
                    continue;
                case 3: // 资产总值
                    totalworth.setText(value[i][0]);
                    continue;
                case 4: //预估可买
                    canget.setText(value[i][0]);
                    continue;
                case 5://可用预估沪股通/深股通（先预留显示位置）
                    String temp = value[i][0];
                    if (temp != null && !"".equals(temp)) {
                        Double num = null;
                        // isDigitsOnly is false for a minus sign or a decimal point, so "5" shows
                        // as "+5", "-5" as "0.00", and "1.5" unchanged.
                        if (TextUtils.isDigitsOnly(temp)) {
                            try {
                                num = Double.parseDouble(temp);
                            } catch (NumberFormatException e) {
                            }
                            if (num >= 0) {
                                ggt_sz.setText("+" + value[i][0]);
                            } else {
                                ggt_sz.setText(value[i][0]);
                            }
                        } else if (temp.contains("-")) {
                            ggt_sz.setText("0.00");
                        } else {
                            ggt_sz.setText(value[i][0]);
                        }
                    }
                    //判断是否显示该项
                    int result = RequestManager.getRuntimeConfig().getIntValue(
                            "ggt_personal_captal_show_all_item", 0);
                    // The value and its caption, hidden by initTheme, become visible only when
                    // ggt_personal_captal_show_all_item is 10000. This check runs only when slot 5
                    // has data.
                    if (result == 10000) {
                        ggt_sz.setVisibility(View.VISIBLE);
                        TextView caption = (TextView) pageView
                                .findViewById(R.id.canuseggt);
                        caption.setVisibility(View.VISIBLE);
                    }
                    continue;
            }
        }
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    /**
     * setupPager runs before super.onFinishInflate, once the child views exist for findViewById.
     */
    protected void onFinishInflate() {
        setupPager();
        super.onFinishInflate();
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    public void onBackground() {
    }

    /**
     * Data is requested on every return to the foreground, before any pending stock-call jump.
     * When stock calls are enabled, the call state from StockCallManager picks the route: null,
     * empty or -1 does nothing, 0 opens the buy frame, 1 the sell frame, and 2 jumps to sub-frame
     * 3184 with no stock and clears the params. Otherwise a stock saved in the login state is
     * replayed with its stored buy flag.
     */
    public void onForeground() {
        request();
        boolean flag = true;
        AppContext appContext = AppContext.getInstance();
        LoginState loginState = appContext.getLoginState();
        if (HexinApplication.getInstance().isStockCallEnabled() && StockCallManager.getInstance() != null) {
            HashMap<String, String> params = StockCallManager.getInstance().getCallParams();
            if (params != null) {
                String stkcode = params.get("stockcode");
                String stkname = params.get("stockname");
                String callstate = params.get("callstate");
                if (callstate == null || "".equals(callstate) || "-1".equals(callstate)) {

                } else if ("0".equals(callstate)) {
                    loginState.setStockCallBuy(true);
                    sendStockCallRequest(flag, stkname, stkcode);
                } else if ("1".equals(callstate)) {
                    loginState.setStockCallBuy(false);
                    sendStockCallRequest(!flag, stkname, stkcode);
                } else if ("2".equals(callstate)) {
                    FrameJumpRequest request = new FrameJumpRequest(1, 3180, (byte) 1, 0);
                    StockCallParam paramObj = new StockCallParam("", "");
                    paramObj.setFrameIds(3180, 3184);
                    request.setParam(new RequestParam(21, paramObj));
                    RequestManager.executeRequest(request);
                    StockCallManager.getInstance().clearCallParams();
                }
            }
        } else if (null != loginState.getStockCallInfo()) {
            StockInfo info = loginState.getStockCallInfo();
            sendStockCallRequest(loginState.isStockCallBuy(), info.stockName, info.stockCode);
        }

    }

    /**
     * Frame 3180 is opened with sub-frame 3181 for buy and 3182 for sell. If the code or name is
     * null or empty, no jump is made and the stored call params are kept.
     */
    private void sendStockCallRequest(boolean flag, String stkname, String stkcode) {
        if (stkcode == null || "".equals(stkcode) || stkname == null || "".equals(stkname)) {

        } else {
            FrameJumpRequest request = new FrameJumpRequest(1, 3180, (byte) 1, 0);
            StockCallParam paramObj = new StockCallParam(stkname, stkcode);
            if (flag) {
                //分支买
                paramObj.setFrameIds(3180, 3181);
            } else {
                //分支卖
                paramObj.setFrameIds(3180, 3182);
            }
            request.setParam(new RequestParam(21, paramObj));
            RequestManager.executeRequest(request);
            if (StockCallManager.getInstance() != null) {
                StockCallManager.getInstance().clearCallParams();
            }
        }
    }

    public void onRemove() {
        Logger.debug("WeiTuoChichangPersonalCapitalHK", "onForegroud onRemove");
        InstanceRegistry.releaseId(this);
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(RuntimeParam paramRuntimeParam) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentPage) {
        // Switching pages moves the request target to that page's function id and reqctrl, and
        // fetches only when nothing is cached. A page seen before therefore shows its cached data
        // until request() runs again.
        this.currentPage = currentPage;
        updateIndicatorPoints();

        currentFunctionId = requestFunctionIds[this.currentPage];
        currentReqCtrl = reqCtrlValues[this.currentPage];

        if (pageDataList.get(this.currentPage) == null) {
            requestCurrentPageData();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
