/*
 * Runs a form for password service requests. The user picks a trading market with its shareholder
 * account, a security code and one of two operation types, may type a check code, and then
 * confirms. Table data from the server fills three parallel arrays, and one shared selectedIndex
 * reads all three together. Each dropdown is a PopupWindow around a ListView that is built once
 * and then reused. Item clicks, touches, keyboard events and replies go to separate listener
 * objects that are given this instance and reach its private state through the static accessors.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.ShvoteRequestListener;
import com.evtanix.optimize.ShvoteTouchListener;
import com.evtanix.optimize.ShvoteKeyboardListener;
import com.evtanix.optimize.ShvoteNoticeListener;
import com.evtanix.optimize.ShvoteConfirmTask;
import com.evtanix.optimize.ShvoteMarketClickListener;
import com.evtanix.optimize.ShvoteStockClickListener;
import com.evtanix.optimize.ShvoteOptionClickListener;
import com.evtanix.optimize.ShvoteDismissListener;
import com.evtanix.optimize.ShvoteListAdapter;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class ShvotePasswordManager extends MLinearLayout implements View.OnClickListener {
    /**
     * Keys under which submitOrder stores values in the request. The operation code and the check
     * code use the literal keys 34218 and 34219 there instead.
     */
    private final int marketCodeKey;
    private final int marketNameKey;
    private final int accountKey;
    private final int stockCodeKey;

    /**
     * Dropdown kinds that showDropdown accepts. Any other value makes it return without showing
     * anything.
     */
    private final int typeMarket;
    private final int typeStock;
    private final int typeOption;

    /**
     * layoutIds lists the five row containers that get the item background and titleIds their
     * labels. viewIds lists the four clickable value views. The check-code row has no entry in
     * viewIds because its value is the EditText.
     */
    private final int[] layoutIds;
    private final int[] titleIds;
    private final int[] viewIds;
    private LinearLayout rootLayout;
    /**
     * Views found by cacheViews, keyed by id. Ids missing from the inflated layout are never
     * stored, so later lookups can return null.
     */
    private SparseArray<View> viewCache;
    private InputController keyboard;

    /**
     * Parallel arrays from the table reply, indexed together by selectedIndex. Each stays null
     * until a reply fills it.
     */
    private String[] marketCodes;
    private String[] marketNames;
    private String[] accounts;
    private String[] stockNames;
    /**
     * Set by helper classes through setStockCode and reset to an empty string by resetInput.
     * submitOrder refuses to build a request while it is empty.
     */
    private String stockCode;

    private ShvoteListAdapter marketAdapter;
    private ShvoteListAdapter stockAdapter;
    private ShvoteListAdapter optionAdapter;
    private final String[] operationTypes;
    /**
     * Position in operationTypes. submitOrder sends it plus one, so 0 becomes "1" and 1 becomes
     * "2".
     */
    private int operationIndex;
    /**
     * Row chosen in the market list, shared by marketCodes, marketNames and accounts. -1 means
     * nothing has been chosen.
     */
    private int selectedIndex;

    private PopupWindow popupWindow;
    private ListView marketListView;
    private ListView stockListView;
    private ListView optionListView;

    private EditText verifyCodeEdit;
    private Button queryButton;

    /**
     * Created in the constructor and unregistered from InstanceRegistry in onRemove.
     */
    private DataReceiver requestListener;

    // Accessors used by the helper classes that drive this view
    public static int setSelectedIndex(ShvotePasswordManager manager, int index) {
        // Each setter returns the value it stored. Each getter returns the field itself, so
        // callers share the same array or object this view holds.
        manager.selectedIndex = index;
        return index;
    }

    public static ListView setStockListView(ShvotePasswordManager manager, ListView listView) {
        manager.stockListView = listView;
        return listView;
    }

    public static ShvoteListAdapter setStockAdapter(ShvotePasswordManager manager, ShvoteListAdapter adapter) {
        manager.stockAdapter = adapter;
        return adapter;
    }

    public static String setStockCode(ShvotePasswordManager manager, String code) {
        manager.stockCode = code;
        return code;
    }

    public static void updateViewText(ShvotePasswordManager manager, int id, String text) {
        manager.setViewText(id, text);
    }

    public static void updateEditEnable(ShvotePasswordManager manager, boolean enable) {
        manager.setEditEnable(enable);
    }

    public static String[] getMarketCodes(ShvotePasswordManager manager) {
        return manager.marketCodes;
    }

    public static String[] setStockNames(ShvotePasswordManager manager, String[] names) {
        manager.stockNames = names;
        return names;
    }

    public static int setOperationIndex(ShvotePasswordManager manager, int index) {
        manager.operationIndex = index;
        return index;
    }

    public static String[] getAccounts(ShvotePasswordManager manager) {
        return manager.accounts;
    }

    public static int getSelectedIndex(ShvotePasswordManager manager) {
        return manager.selectedIndex;
    }

    public static String[] getMarketNames(ShvotePasswordManager manager) {
        return manager.marketNames;
    }

    public static String[] getStockNames(ShvotePasswordManager manager) {
        return manager.stockNames;
    }

    public static InputController getKeyboard(ShvotePasswordManager manager) {
        return manager.keyboard;
    }

    public static int getKeyboardOffset(ShvotePasswordManager manager) {
        // Exposes the private scroll calculation, whose result depends on the current keyboard
        // height and button position.
        return manager.computeKeyboardOffset();
    }

    public static LinearLayout getRootLayout(ShvotePasswordManager manager) {
        return manager.rootLayout;
    }

    public static void clearInput(ShvotePasswordManager manager) {
        // Runs the same reset that returns every field and view to its initial choice.
        manager.resetInput();
    }

    public static ListView getStockListView(ShvotePasswordManager manager) {
        return manager.stockListView;
    }

    public static DataReceiver getRequestListener(ShvotePasswordManager manager) {
        return manager.requestListener;
    }

    public static void closePopup(ShvotePasswordManager manager) {
        manager.dismissPopup();
    }

    public static String getStockCode(ShvotePasswordManager manager) {
        return manager.stockCode;
    }

    public static String[] getOperationTypes(ShvotePasswordManager manager) {
        return manager.operationTypes;
    }

    public static int getOperationIndex(ShvotePasswordManager manager) {
        return manager.operationIndex;
    }

    public ShvotePasswordManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These keys match the columns read in handleTableDataReply: 2108 for market codes, 2167
        // for market names and 2106 for accounts.
        marketCodeKey = 2108;
        marketNameKey = 2167;
        accountKey = 2106;
        stockCodeKey = 2102;

        typeMarket = 1;
        typeStock = 2;
        typeOption = 3;

        layoutIds = new int[]{R.id.layout_market, R.id.layout_gdzh, R.id.layout_stockcode, R.id.layout_option, R.id.layout_verifycode};
        titleIds = new int[]{R.id.marketview_title, R.id.gdzhview_title, R.id.stockcode_title, R.id.option_title, R.id.verify_code_title};
        viewIds = new int[]{R.id.marketview, R.id.gdzhview, R.id.stockcode, R.id.option_view};
        viewCache = new SparseArray<View>();

        marketCodes = null;
        marketNames = null;
        accounts = null;
        stockNames = null;
        // Labels for the two operations. The index chosen among them decides whether submitOrder
        // requires a check code.
        operationTypes = new String[]{"激活密码", "挂失/注销密码"};
        operationIndex = 0;
        selectedIndex = -1;

        // Reply handler bound to this view; it stays registered until onRemove removes it.
        requestListener = new ShvoteRequestListener(this);
    }

    @Override
    public void initRequest() {
        PAGE_ID = 22316;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because applyTheme reads viewCache, verifyCodeEdit and
        // queryButton, which bindViews fills.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.password_manager_view);
        cacheViews(layoutIds);
        cacheViews(titleIds);
        cacheViews(viewIds);
        setViewsOnClickListener(viewIds);
        // The operation list is fixed, so its adapter is built here. The market adapter waits for
        // table data, and helper classes supply the stock adapter.
        optionAdapter = new ShvoteListAdapter(this, operationTypes);
        // Shows the first operation so the display matches the initial operationIndex of 0.
        setViewText(R.id.option_view, operationTypes[0]);

        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
        // Starts enabled, with the text cleared and the hint shown, because operation 0 needs a
        // check code.
        setEditEnable(true);

        queryButton = (Button) findViewById(R.id.button);
        queryButton.setOnClickListener(this);

        rootLayout.setOnTouchListener(new ShvoteTouchListener(this));
    }

    private void applyTheme() {
        int textColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int hintColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        setTitleTextColors(titleIds, textColor);
        setValueTextColors(viewIds, hintColor);
        setTitleTextColors(viewIds, textColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        verifyCodeEdit.setTextColor(textColor);

        int bgColor = ThemeResources.getColor(getContext(), R.color.apply_item_bg);
        setBackgroundColors(layoutIds, bgColor);
        queryButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_query_bg));
    }

    private void cacheViews(int[] ids) {
        for (int id : ids) {
            View v = findViewById(id);
            // Ids absent from the layout are skipped rather than cached as null.
            if (v != null) {
                viewCache.put(id, v);
            }
        }
    }

    private void setTitleTextColors(int[] ids, int color) {
        if (viewCache != null) {
            for (int id : ids) {
                View v = viewCache.get(id);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(color);
                }
            }
        }
    }

    private void setValueTextColors(int[] ids, int color) {
        if (viewCache != null) {
            for (int id : ids) {
                View v = viewCache.get(id);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(color);
                }
            }
        }
    }

    private void setBackgroundColors(int[] ids, int color) {
        if (viewCache != null) {
            for (int id : ids) {
                View v = viewCache.get(id);
                if (v != null) {
                    v.setBackgroundColor(color);
                }
            }
        }
    }

    private void setViewsOnClickListener(int[] ids) {
        if (viewCache != null) {
            for (int id : ids) {
                View v = viewCache.get(id);
                if (v != null) {
                    v.setOnClickListener(this);
                }
            }
        }
    }

    private void setViewText(int id, String text) {
        if (viewCache != null) {
            // The cast assumes the id maps to a TextView. An id missing from the cache simply
            // leaves nothing updated.
            TextView v = (TextView) viewCache.get(id);
            if (v != null) {
                v.setText(text);
            }
        }
    }

    @Override
    public void onForeground() {
        ensureKeyboard();
    }

    private void ensureKeyboard() {
        // A new InputController is built when none exists or the old one is no longer active, for
        // example after onRemove released it and set it to null.
        if (keyboard == null || !keyboard.isActive()) {
            keyboard = new InputController(getContext());
            InputField inputField = new InputField(verifyCodeEdit, 3);
            keyboard.addInputField(inputField);

            ShvoteKeyboardListener keyboardListener = new ShvoteKeyboardListener(this);
            keyboard.setKeyboardListener(keyboardListener);
            // The new controller is registered only when it is created, not on every call to
            // onForeground.
            RequestManager.register(keyboard);
        }
    }

    // How far the view must scroll so the button stays above the keyboard
    private int computeKeyboardOffset() {
        Rect rootRect = new Rect();
        getGlobalVisibleRect(rootRect);

        Rect buttonRect = new Rect();
        queryButton.getGlobalVisibleRect(buttonRect);

        // -1 stands for no keyboard. The key line then sits one pixel below the view's bottom, so
        // the offset stays 0 unless the button already reaches past that line.
        int keyHeight = -1;
        if (keyboard != null) {
            keyHeight = keyboard.getKeyboardHeight();
        }

        // A reported height of 0 falls back to four key rows plus 10 pixels. With a 100-pixel key
        // height that gives 410.
        if (keyHeight == 0) {
            keyHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + 10;
        }

        // Example: a view bottom of 1800 and a keyboard of 600 give a key line of 1200. A button
        // bottom of 1350 then needs an offset of 150, while a button bottom at or above 1200 needs
        // 0.
        int keyLine = rootRect.bottom - keyHeight;
        int offset = 0;
        if (keyLine < buttonRect.bottom) {
            offset = buttonRect.bottom - keyLine;
        }

        return offset;
    }

    @Override
    public void handleTableDataReply(TableDataMessage tableData) {
        // A null reply leaves the earlier arrays and adapter unchanged. Each array is replaced by
        // whatever getData returns for its column.
        if (tableData != null) {
            marketCodes = tableData.getData(2108);
            marketNames = tableData.getData(2167);
            accounts = tableData.getData(2106);

            if (marketCodes != null) {
                // The market list shows codes. A marketListView that already exists keeps the
                // adapter it was built with, so a later reply does not reach it.
                marketAdapter = new ShvoteListAdapter(this, marketCodes);
            }
        }
    }

    @Override
    public boolean handleTextDataReply(TextDataReply textData) {
        boolean result = false;
        // Only text with data id 3004 is handled. For any other id the method returns false so the
        // caller can process the text itself.
        if (textData.getDataId() == 3004) {
            String title = getResources().getString(R.string.revise_notice);
            String message = textData.getText();
            String sureBtn = getResources().getString(R.string.ok_str);
            // The notice dialog's confirm action goes to a listener bound to this view.
            ToastUtil.showDialog(getContext(), title, message, sureBtn, new ShvoteNoticeListener(this));
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.marketview) {
            // The market list opens only after table data has arrived, and the stock list only
            // after helpers have set stockNames.
            if (marketCodes != null) {
                showDropdown(typeMarket, marketAdapter);
            }
        } else if (id == R.id.stockcode) {
            if (stockNames != null) {
                showDropdown(typeStock, stockAdapter);
            }
        } else if (id == R.id.option_view) {
            // The operation list is always available because its adapter is built in bindViews.
            showDropdown(typeOption, optionAdapter);
        } else if (id == R.id.button) {
            submitOrder();
        }
    }

    private void submitOrder() {
        String marketCode = null;
        String account = null;
        // Operation 0 is sent as "1" and operation 1 as "2".
        String optionCode = "" + (operationIndex + 1);
        String verifyCode = verifyCodeEdit.getText().toString();

        // The value sent under marketCodeKey is read from marketNames at selectedIndex. It stays
        // null while no market is chosen or no reply has arrived.
        if (marketNames != null && selectedIndex != -1) {
            marketCode = marketNames[selectedIndex];
        }

        // Checks run in order: market, then account, then security code, then the check code when
        // it applies. Each failure shows a toast and stops, so only the first missing item is
        // reported.
        if (TextUtils.isEmpty(marketCode)) {
            CustomToast.makeText(getContext(), "请先选择交易市场！", 2000, 3).show();
        } else {
            if (accounts != null && selectedIndex != -1) {
                account = accounts[selectedIndex];
            }

            if (TextUtils.isEmpty(account)) {
                CustomToast.makeText(getContext(), "股东账户不能为空！", 2000, 3).show();
            } else if (TextUtils.isEmpty(stockCode)) {
                CustomToast.makeText(getContext(), "请先选择证券代码！", 2000, 3).show();
            } else {
                // Market, account, security code and operation code are always included.
                RequestBuilder2 builder = RequestBuilder.create();
                builder.put(marketCodeKey, marketCode);
                builder.put(accountKey, account);
                builder.put(stockCodeKey, stockCode);
                builder.put(34218, optionCode);
                // Only operation "1" needs a check code. For "2" the typed text is left out of the
                // request but still appears in the confirmation text.
                if ("1".equals(optionCode)) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        CustomToast.makeText(getContext(), "请先输入激活校验码！", 2000, 3).show();
                        return;
                    }
                    builder.put(34219, verifyCode);
                }
                // The request string is built before the user confirms, and the confirmation task
                // carries it.
                String request = builder.build();

                String title = getContext().getString(R.string.dialog_title_tishi);
                // The dialog shows the marketCodes entry at the same index, the operation label
                // and the check code. For operation 1 the check-code line may be empty.
                String message = "交易市场：" + marketCodes[selectedIndex] +
                        "\n股东帐户：" + account +
                        "\n证券代码：" + stockCode +
                        "\n操作类型：" + operationTypes[operationIndex] +
                        "\n激活校验号：" + verifyCode + "\n\n您是否确认以上密码服务操作？";
                // Posting to the view's message queue shows the confirmation after the current
                // click handling has finished.
                post(new ShvoteConfirmTask(this, title, message, request));
            }
        }
    }

    private void showDropdown(int type, BaseAdapter adapter) {
        ListView listView = null;
        View anchorView = null;

        // Each kind has its own cached list and anchor view. Only the stock list can be swapped
        // from outside, through setStockListView.
        if (type == typeMarket) {
            listView = marketListView;
            anchorView = viewCache.get(R.id.marketview);
        } else if (type == typeStock) {
            listView = stockListView;
            anchorView = viewCache.get(R.id.stockcode);
        } else if (type == typeOption) {
            listView = optionListView;
            anchorView = viewCache.get(R.id.option_view);
        } else {
            return;
        }

        // Nothing opens when the adapter is null or empty, so an empty list never produces an
        // empty popup.
        if (adapter != null && adapter.getCount() > 0) {
            // The list is built once per kind and keeps its first adapter. Replacing stockListView
            // through the accessor is the only way to make the stock dropdown rebuild.
            if (listView == null) {
                listView = new ListView(getContext());
                listView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
                listView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
                listView.setDividerHeight(1);
                listView.setSelector(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
                listView.setAdapter(adapter);

                if (type == typeMarket) {
                    marketListView = listView;
                    listView.setOnItemClickListener(new ShvoteMarketClickListener(this));
                } else if (type == typeStock) {
                    stockListView = listView;
                    listView.setOnItemClickListener(new ShvoteStockClickListener(this));
                } else if (type == typeOption) {
                    optionListView = listView;
                    listView.setOnItemClickListener(new ShvoteOptionClickListener(this));
                }
            }

            // Any popup still showing is closed first, so at most one dropdown is visible.
            dismissPopup();

            popupWindow = new PopupWindow(getContext());
            // The width is half of this form's width. A height of -2 lets the popup wrap its
            // content.
            popupWindow.setWidth((int) (getWidth() * 0.5));
            popupWindow.setHeight(-2);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            popupWindow.setContentView(listView);

            popupWindow.setOutsideTouchable(true);
            // Together these let an outside touch close the popup while the list takes focus.
            popupWindow.setFocusable(true);

            // The x offset lines up the right edges. For example, a 500-pixel anchor and a
            // 360-pixel popup give an offset of 140 and place the popup 10 pixels below the
            // anchor.
            popupWindow.showAsDropDown(anchorView, anchorView.getWidth() - popupWindow.getWidth(), 10);
            popupWindow.setOnDismissListener(new ShvoteDismissListener(this));
        }
    }

    private void setEditEnable(boolean enable) {
        // Either state clears the typed code. Enabled adds a hint and the normal background;
        // disabled removes the hint and uses the pressed color to grey the row.
        verifyCodeEdit.setEnabled(enable);
        LinearLayout layout = (LinearLayout) viewCache.get(R.id.layout_verifycode);
        if (enable) {
            layout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.apply_item_bg));
            verifyCodeEdit.setText("");
            verifyCodeEdit.setHint("请输入激活校验码");
        } else {
            verifyCodeEdit.setHint("");
            verifyCodeEdit.setText("");
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.list_view_pressed_color));
        }
    }

    private void dismissPopup() {
        // Safe to call repeatedly; it acts only on a popup that is currently showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRemove() {
        // Stops replies reaching this view, closes any dropdown and releases the keyboard. The
        // null assignment makes onForeground build a fresh keyboard.
        InstanceRegistry.unregister(requestListener);
        dismissPopup();
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
    }

    private void resetInput() {
        // The operation view returns to the first label and every other value view is blanked.
        for (int id : viewIds) {
            if (id == R.id.option_view) {
                setViewText(id, operationTypes[0]);
            } else {
                setViewText(id, "");
            }
        }

        selectedIndex = -1;
        stockCode = "";
        operationIndex = 0;
        // Re-enabling also clears the typed check code, matching operation 0.
        setEditEnable(true);

        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The screen title comes only from a string resource; no other title fields are set.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getString(R.string.shvote_password_manager_title));
        return titleStruct;
    }
}
