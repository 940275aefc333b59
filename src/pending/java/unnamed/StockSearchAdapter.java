/*
 * Adapter for a list of stock search results that also treats certain typed inputs as hidden
 * commands. onSearchInput stores the text, then does one of three things: sends MSG_HEXIN or
 * MSG_BRANCH to the search context's handler, switches logging or the AT helper, or clears the
 * results. handleMessage shows or hides the popup for those two messages. On message 6 it installs
 * a new stock list, refreshes and asks the scroll callback for a position. A self-stock change can
 * open a one-time selection dialog that leads to an edit dialog, whose show and dismiss events are
 * passed to editDialogListener.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

public class StockSearchAdapter extends BaseStockAdapter<SelfStockInfo> implements SearchInputHandler {

    /**
     * Public mutable statics, so a change made through any instance or caller alters the command
     * words for every adapter.
     */
    public static String hexinCommand = "HEXIN";
    public static String branchCommand = "BRANCH";
    public static String setLogCommand = "setlog";
    public static String speedCommand = "speed";
    public static String openAtCommand = "openat";
    public static String closeAtCommand = "closeat";

    public static final int MSG_HEXIN = 1;
    public static final int MSG_BRANCH = 2;
    @LayoutRes
    private final int itemLayoutRes;
    private EditStockDialog editDialog;
    private PopupHelper popupHelper;

    public StockSearchAdapter(SearchContext searchContext) {
        this(searchContext, R.layout.view_stock_search_item);
    }

    public StockSearchAdapter(SearchContext searchContext, @LayoutRes int itemLayoutRes) {
        super(searchContext);
        this.itemLayoutRes = itemLayoutRes;
        // Each construction overwrites the shared setLogCommand with the string resource,
        // replacing the "setlog" default for all instances.
        setLogCommand = searchContext.getContext().getString(R.string.set_log_key);
        popupHelper = new PopupHelper(searchContext.getContext());
    }

    /**
     * All four accessors return the same editDialogListener field; the dialog callbacks below test
     * one and call through another.
     */
    public static EditItsDialogListener getPendingDismissListener(StockSearchAdapter adapter) {
        return adapter.editDialogListener;
    }

    public static EditItsDialogListener getDismissListener(StockSearchAdapter adapter) {
        return adapter.editDialogListener;
    }

    public static EditItsDialogListener getShowListener(StockSearchAdapter adapter) {
        return adapter.editDialogListener;
    }

    public static EditItsDialogListener getEditShowListener(StockSearchAdapter adapter) {
        return adapter.editDialogListener;
    }

    @Override
    public void onSearchInput(CharSequence content) {
        // Assumes the input is a String. searchText is stored even when empty, so handleMessage
        // always sees the latest text.
        searchText = (String) content;
        if (TextUtils.isEmpty(content)) {
            return;
        } else if (TextUtils.equals(content, hexinCommand)) {
            searchContext.getHandler().sendEmptyMessage(MSG_HEXIN);
        } else if (TextUtils.equals(content, branchCommand)) {
            searchContext.getHandler().sendEmptyMessage(MSG_BRANCH);
        } else if (TextUtils.equals(searchText.toLowerCase(), setLogCommand)) {
            Logger2.enableLog();
        } else if (TextUtils.equals(searchText.toLowerCase(), speedCommand)) {
            Logger2.showSpeed();
        } else if (searchText.toLowerCase().equals(openAtCommand)) {
            AtCommandHelper.open();
        } else if (searchText.toLowerCase().equals(closeAtCommand)) {
            AtCommandHelper.close();
        } else {
            // Ordinary non-empty text clears the current result; command words leave it in place.
            clearSearchResult();
        }

    }

    @Override
    public boolean isEditDialogShowing() {
        if (editDialog != null) {
            return editDialog.isShowing();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, ignoring convertView, and passes a null parent so the
        // layout root's params are not applied.
        return searchContext.getLayoutInflater().inflate(itemLayoutRes, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The base class sees every message first; this method then claims the ones it handles by
        // returning true.
        super.handleMessage(msg);
        int i = msg.what;
        if (i == MSG_HEXIN) {
            popupHelper.show();
            return true;
        } else if (i == MSG_BRANCH) {
            popupHelper.dismiss();
            return true;
        } else if (i == 6) {
            Object obj = msg.obj;
            if (obj != null) {
                stockList = (List<SelfStockInfo>) obj;
            }
            // With a pending target stock and no new list, the refresh is skipped here and the
            // target-scroll path below runs instead.
            if (targetStock == null || obj != null) {
                notifyDataSetChanged();
            }
            // Scrolling needs both a list and a registered callback.
            if (stockList != null && scrollCallback != null) {
                // A six-character search with a pending scroll goes to row 0 when exactly one
                // stock matched, and otherwise passes -1.
                if (targetStock == null && searchText != null && searchText.length() == 6 && pendingScroll) {
                    pendingScroll = false;
                    scrollCallback.onScrollTo(stockList.size() == 1 ? 0 : -1);
                }
                if (targetStock != null) {
                    pendingScroll = false;
                    int index;
                    //从列表末尾向前查找与目标市场匹配的位置
                    for (index = stockList.size() - 1; index > 0; index--) {
                        if (HexinUtils.isMatchingByHexinMarketAndMarketName(getItem(index).market, targetStock.mMarketName)) {
                            break;
                        }
                    }
                    scrollCallback.onScrollTo(index);
                }
            }
            // The target is used up by this message whether or not a row matched.
            targetStock = null;
            return true;
        } else {
            return false;
        }
    }

    private void refreshList() {
        notifyDataSetChanged();
    }

    private void postRefreshList() {
        // Posting makes notifyDataSetChanged run on the handler's thread rather than inside the
        // dialog callback.
        searchContext.getHandler().post(() -> refreshList());
    }

    private void showEditDialog(EQBasicStockInfo stockInfo) {
        // Any earlier edit dialog is dismissed before the field is replaced.
        dismissEditDialog();
        editDialog = new EditStockDialog(searchContext.getContext(), stockInfo, null, () -> postRefreshList());
        editDialog.setListener(new EditStockDialog.EditDialogListener() {
            @Override
            public void onShow() {
                // Both accessors return editDialogListener, so the null check guards the call made
                // through the other one.
                if (getShowListener(StockSearchAdapter.this) != null) {
                    getEditShowListener(StockSearchAdapter.this).onEditItsDialogShow();
                }
            }

            @Override
            public void onDismiss() {
                if (getPendingDismissListener(StockSearchAdapter.this) != null) {
                    getDismissListener(StockSearchAdapter.this).onEditItsDialogDismiss();
                }
            }
        });
        editDialog.show();

    }

    private void handleStockAdd(EQBasicStockInfo stockInfo) {
        List<SelectionItem> selects = SettingsManager.getInstance().getSelectionItems();
        // The choose-then-edit dialog (kind 0) appears only with more than one selection item and
        // a non-temporary user; otherwise kind 1 is shown and no edit dialog follows.
        if (selects != null && selects.size() > 1 && !MiddlewareProxy.isUserInfoTemp()) {
            new StockSelectDialog(searchContext.getContext(), 0, stockInfo, stockInfo1 -> showEditDialog(stockInfo1)).show();
        } else {
            new StockSelectDialog(searchContext.getContext(), 1).show();
        }
    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, @NonNull SelfStockInfo stock) {
        // The base class updates its own state before the prompt logic runs.
        super.selfStockChange(isAddSelfStock, stock);
        handleSelfStockChange(isAddSelfStock, stock);

    }

    private void handleSelfStockChange(boolean isAddSelfStock, @NonNull SelfStockInfo stock) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        // A user type of 0 lets the prompt run. Setting it to -1 before any dialog opens means
        // later changes skip the prompt for as long as the type stays -1.
        boolean isEmpty = settingsManager.getUserType() == 0;
        if (settingsManager.isLoginCheckEnabled() && isEmpty && !isDialogShowing()) {
            settingsManager.setUserType(-1);
            if (isAddSelfStock) {
                // Market is turned into its string form for EQBasicStockInfo.
                handleStockAdd(new EQBasicStockInfo(stock.name, stock.code, stock.market + ""));
            } else {
                // A removal shows dialog kind 2 instead of the add flow.
                new StockSelectDialog(MiddlewareProxy.getUiManager().b(), 2).show();
            }
        }
    }


}
