/*
 * A stock picker panel for trade entry: each edit of the search field is debounced through a
 * main-thread Handler, and a StockMarketIdRequester built with that same handler posts result
 * lists back into handleMessage. Those lists replace the items of a RecyclerView adapter, which is
 * wrapped so a clear-history footer follows the rows. When the field is emptied, the panel falls
 * back to a default list supplied by the host, and a tip line chosen by trade mode describes what
 * is shown. onForeground must run before most other calls, because it finds the input and tip
 * views and creates the adapter and requester; until then those fields are null. Choices reach the
 * host through ItemClickListener and QuickSearchListener.
 */
package com.evtanix.android.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.CommonDivider;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.android.view.adapter.WrapAdapter;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StockLabelUtil;
import unnamed.StockMarketIdRequester;
import unnamed.ResourceColors;
import org.jetbrains.annotations.NotNull;
import unnamed.ServiceLocator;
import unnamed.FilterableInputConnection;
import unnamed.KeyboardManager;
import unnamed.Keyboard;
import unnamed.BundleUtil;
import unnamed.ClickKeyBinder;
import unnamed.KeyboardHelper;
import unnamed.StockSearchKeyboard;

public class TransactionSearchStockLayout extends HXUIRelativeLayout implements View.OnClickListener, LifecycleOwner {

    private static final String TAG = "TransactionSearchStockLayout";

    /**
     * Debounce delay in milliseconds. A keystroke inside this window cancels the pending
     * MSG_SEARCH, so only the last text of a burst is searched.
     */
    private static final int SEARCH_DELAY_MILLIS = 200;
    private static final int MSG_SEARCH = 1001;
    /**
     * Posted without delay when the field becomes empty, to put the default list back.
     */
    private static final int MSG_DEFAULT_LIST = 1008;
    /**
     * Also passed to listeners as a "nothing chosen" marker, and as the second argument when
     * looking up a label colour.
     */
    public static final String WEITUO_STRING_EMPTY = "";
    private static final int MSG_CLEAR = 1;
    public static final int INPUT_METHOD_SHOWTIME = 300;
    private ClearableEditText searchEditText;
    private TextView tipText;


    /**
     * Default list from the host, set by onForeground or notifyDefaultListUpdate. It is what gets
     * shown whenever the field is cleared.
     */
    private List<EQBasicStockInfo> stockList;
    /**
     * Last text seen by the watcher. onSearchResult uses it to drop stale replies, and
     * bindStockHolder uses it to highlight matches.
     */
    private String keyword;
    /**
     * Set by clearSearchResult so that the next emptying of the field skips the default-list
     * message. The watcher resets it after using it once.
     */
    private boolean suppressSearch;

    /**
     * Set by reSearch so that a single-hit reply to that search is not auto-picked through quick
     * select. onSearchResult clears it whenever it does not fire a quick select.
     */
    private boolean reSearching;
    /**
     * True while search results, rather than the default list, fill the adapter. It is ORed with
     * browsing to form the isReselect flag sent to the listener.
     */
    private boolean hasResult = false;
    /**
     * True only while the default list is shown in a trade mode other than 2 or 3. The history
     * footer reads it.
     */
    private boolean browsing = false;

    private RecyclerView recyclerView;
    private ResultAdapter resultAdapter;
    private WrapAdapter wrapAdapter;

    private KeyboardManager keyboardHelper = ServiceLocator.get(KeyboardManager.class);
    private KeyboardHelper.Binding inputBinder;


    private ItemClickListener itemClickListener;
    private QuickSearchListener quickSearchListener;

    /**
     * 1 selects the buy input background, and any other value selects the sale background. 2 and 3
     * pick their own tip texts, and any other value counts as browsing.
     */
    private int tradeMode;
    /**
     * When set, a keyword longer than five characters is not sent to the requester; a copy of
     * defaultList is shown instead.
     */
    private boolean hongKong;
    private LinearLayout historyLayout;
    private Button clearHistoryButton;
    /**
     * Footer visibility is managed only after a clear-history listener has been set.
     */
    private boolean historyEnabled = false;
    private View.OnClickListener clearHistoryListener;
    private final List<EQBasicStockInfo> defaultList = new ArrayList<>();
    private ImeBackListener imeBackListener;

    /**
     * STROKE colours the label text and border with the market colour. FILL paints the background
     * instead and uses a fixed text colour.
     */
    private LabelMode labelMode = LabelMode.STROKE;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public TransactionSearchStockLayout(Context context) {
        super(context);
    }


    public TransactionSearchStockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionSearchStockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout() {

    }

    /**
     * Finds and styles the input, installs the debounce watcher and binds the custom stock
     * keyboard. It runs again on every onForeground call.
     */
    private void initSearchInput() {
        searchEditText = findViewById(com.evtanix.component.stocksearch.R.id.auto_stockcode);
        searchEditText.clearEditTextBackground();
        searchEditText.setClearDrawableRightMargin((int) getResources().getDimension(com.evtanix.component.stocksearch.R.dimen.hxui_dp_16));
        searchEditText.setEditTextLeftMargin((int) getResources().getDimension(com.evtanix.component.stocksearch.R.dimen.hxui_dp_16));
        searchEditText.setAnimTextViewVisible(View.GONE);
        searchEditText.setClearDrawable(ResourceColors.getDrawable(getContext(), com.evtanix.component.stocksearch.R.drawable.hx_stock_search_ic_stock_search_delete));
        searchEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Cancels any search still waiting. Typing "6", "60", "600" with gaps under 200 ms
                // therefore leaves only the "600" search, which runs 200 ms after the last key.
                handler.removeMessages(MSG_SEARCH);
                String keyword = editable.toString();
                if (keyword.length() > 0) {
                    // Non-empty text is shown larger; the smaller size in the else branch suits
                    // the hint.
                    searchEditText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(com.evtanix.component.stocksearch.R.dimen.hxui_dp_17));

                    Message msg = Message.obtain();
                    msg.what = MSG_SEARCH;
                    // The text travels with the message, so the handler searches exactly what was
                    // typed when the message was posted.
                    msg.obj = keyword;
                    handler.sendMessageDelayed(msg, SEARCH_DELAY_MILLIS);
                } else {
                    searchEditText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(com.evtanix.component.stocksearch.R.dimen.hxui_dp_14));
                    // An emptied field shows the default list at once, unless clearSearchResult
                    // asked to skip it.
                    if (!suppressSearch) {
                        Message msg = Message.obtain();
                        msg.what = MSG_DEFAULT_LIST;
                        // The handler applies this only if it is an ArrayList; null or any other
                        // list type leaves the adapter rows unchanged.
                        msg.obj = stockList;
                        handler.sendMessage(msg);
                    } else {

                        suppressSearch = false;
                    }

                }
                // Saved after scheduling, so when a reply arrives onSearchResult compares it
                // against the newest text, not the text that was searched.
                TransactionSearchStockLayout.this.keyword = keyword;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        tipText = findViewById(com.evtanix.component.stocksearch.R.id.title_text);

        inputBinder = keyboardHelper.bindKeyboard(TransactionSearchStockLayout.this, searchEditText.getEditText(),
                StockSearchKeyboard.class);
        // The keyboard's confirm key picks the first visible row through selectCurrent; no input
        // filter is passed.
        inputBinder.setConfirmKeyBinder(new ClickKeyBinder(v -> onConfirm(v, inputBinder.getKeyboard(), null)));
    }

    private void initTheme() {
        searchEditText.setHintTextColor(ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.gray_999999));
        searchEditText.setTextColor(ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.hxui_button_bar_text_dark_color));
        // Mode 1 gets the buy background; every other mode, including 0, gets the sale one.
        if (tradeMode == 1) {
            searchEditText.setBackgroundResource(com.evtanix.component.stocksearch.R.drawable.wt_transation_buy_input_bg_color);
        } else {
            searchEditText.setBackgroundResource(com.evtanix.component.stocksearch.R.drawable.wt_transation_sale_input_bg_color);
        }
    }

    public void onConfirm(View view, Keyboard keyboard, FilterableInputConnection filter) {
        selectCurrent(view, keyboard, filter);
    }

    /**
     * With at least one row and a listener set, an empty field reports the empty-string marker,
     * and otherwise the first item is reported. With no rows or no listener, the keyboard is
     * hidden instead. Nothing happens before the adapter exists.
     */
    private void selectCurrent(View view, Keyboard keyboard, FilterableInputConnection filter) {
        if (resultAdapter != null) {
            List<EQBasicStockInfo> list = resultAdapter.items;
            if (!list.isEmpty() && itemClickListener != null) {
                if (TextUtils.isEmpty(searchEditText.getText())) {
                    // Reselect is true while either search results or the browse list are on
                    // screen.
                    itemClickListener.onItemSelect(WEITUO_STRING_EMPTY, hasResult || browsing);
                } else {

                    itemClickListener.onItemSelect(list.get(0), hasResult || browsing);
                }
            } else {
                keyboard.hide();

            }
        }
    }

    /**
     * Reports the typed text itself rather than a list row: it is wrapped in a new
     * EQBasicStockInfo (empty string first, text second), or sent as the empty marker if the field
     * is blank. It is always marked as not a reselect.
     */
    public void selectInputText() {
        if (itemClickListener != null) {
            String text = searchEditText.getText();
            if (TextUtils.isEmpty(text)) {
                itemClickListener.onItemSelect(WEITUO_STRING_EMPTY, false);
            } else {
                itemClickListener.onItemSelect(new EQBasicStockInfo(WEITUO_STRING_EMPTY, text), false);
            }
        }
    }

    /**
     * The RecyclerView is looked up and configured only once. The divider, adapter, footer and
     * wrapper are created again on every call, and each call drops the previous adapter.
     */
    private void setupRecyclerView(List<EQBasicStockInfo> list) {
        if (recyclerView == null) {
            recyclerView = findViewById(com.evtanix.component.stocksearch.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Dragging the list hides the keyboard. Returning false leaves the touch to
                    // the RecyclerView, so scrolling still works.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        hideSoftBoard();
                    }
                    return false;
                }
            });
        }

        recyclerView.addItemDecoration(new CommonDivider(RecyclerView.VERTICAL,
                getResources().getDimensionPixelSize(com.evtanix.component.stocksearch.R.dimen.hx_stock_search_height_1px),
                ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.hx_stock_search_layout_result_divider_color),
                getResources().getDimensionPixelSize(com.evtanix.component.stocksearch.R.dimen.hxui_dp_16)));

        resultAdapter = new ResultAdapter(list);
        historyLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(com.evtanix.component.stocksearch.R.layout.hx_stock_search_view_delete_stock_history_layout, recyclerView, false);
        clearHistoryButton = historyLayout.findViewById(com.evtanix.component.stocksearch.R.id.delete_stock_history_btn);
        // This may still be null here; setClearSearchHistoryListener attaches the listener later
        // if it arrives after this point.
        clearHistoryButton.setOnClickListener(clearHistoryListener);
        clearHistoryButton.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.component.stocksearch.R.color.hxui_common_color_text4));
        // The footer starts hidden; only updateHistoryVisibility shows it.
        historyLayout.setVisibility(GONE);
        // Rows and footer live in the wrapper, so every data change below notifies wrapAdapter
        // rather than resultAdapter.
        wrapAdapter = new WrapAdapter(resultAdapter);
        wrapAdapter.addFooterView(historyLayout);
        recyclerView.setAdapter(wrapAdapter);
        // Created once and given this handler, so its replies are handled by the same switch that
        // runs the debounced searches.
        if (searchPresenter == null) {
            searchPresenter = new StockMarketIdRequester(handler);
        }
    }

    /**
     * Each bound stock row registers this layout as its click listener and carries an ItemTag. A
     * click whose view has no such tag is ignored.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            Object object = v.getTag();
            if (object instanceof ItemTag) {
                ItemTag tag = (ItemTag) object;
                boolean isReselect = hasResult || browsing;
                itemClickListener.onItemSelect(tag.stock, isReselect);
            }
        }
    }

    /**
     * Resizes the input container in raw pixels through its existing layout params.
     */
    public void adjustInputText(int height, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        RelativeLayout inputStockLayout = findViewById(com.evtanix.component.stocksearch.R.id.content_stock);
        LayoutParams contentLayoutParams = (LayoutParams) inputStockLayout.getLayoutParams();
        contentLayoutParams.height = height;
        contentLayoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin);
        inputStockLayout.setLayoutParams(contentLayoutParams);
    }

    public interface ViewClickCallback {
        void onViewClick(View view);
    }

    public interface ImeBackListener {
        void onImeBack();
    }

    public interface QuickSearchListener {
        void onQuickSelect(Object stock);
    }

    public interface ItemClickListener {
        void onItemSelect(Object stock, boolean isReselect);
    }

    /**
     * Shows the footer only while browsing a non-empty list, and hides it otherwise. It does
     * nothing at all until history has been enabled.
     */
    private void updateHistoryVisibility(List<EQBasicStockInfo> list) {
        if (historyEnabled) {
            if (browsing && list != null && !list.isEmpty()) {
                historyLayout.setVisibility(VISIBLE);
            } else {
                historyLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Records whether results are showing, resets browsing, then picks the tip. With no result,
     * mode 2 gets the holdings tip and mode 3 its own tip, both with browsing false. Any other
     * mode, such as 1, gets the browse tip and sets browsing true.
     */
    private void updateTip(boolean hasResult) {
        this.hasResult = hasResult;
        browsing = false;
        if (hasResult) {
            tipText.setText(getContext().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_tip_result));
        } else {
            if (tradeMode == 2) {
                tipText.setText(getContext().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_tip_holding));
            } else if (tradeMode == 3) {
                tipText.setText(getContext().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_tip_rqbdq));
            } else {
                browsing = true;
                tipText.setText(getContext().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_tip_liulan));
            }
        }

    }

    /**
     * Stored on each row view so onClick can recover the stock without asking the adapter.
     */
    public static class ItemTag {
        public int position;
        public EQBasicStockInfo stock;
    }

    /**
     * With an empty list it shows one placeholder row of view type 1; otherwise it shows one row
     * per stock with the default view type 0.
     */
    public class ResultAdapter extends RecyclerView.Adapter {

        private List<EQBasicStockInfo> items;

        public class StockViewHolder extends RecyclerView.ViewHolder {

            public ShapeTextView labelView;
            public TextView nameView;
            public TextView codeView;

            public StockViewHolder(View root) {
                super(root);
                labelView = root.findViewById(com.evtanix.component.stocksearch.R.id.label);
                nameView = root.findViewById(com.evtanix.component.stocksearch.R.id.stockname_tv);
                codeView = root.findViewById(com.evtanix.component.stocksearch.R.id.stockcode_tv);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView textView;

            public EmptyViewHolder(View root) {
                super(root);
                iconView = root.findViewById(com.evtanix.component.stocksearch.R.id.empty_icon);
                textView = root.findViewById(com.evtanix.component.stocksearch.R.id.empty_text);
            }
        }

        public ResultAdapter(List<EQBasicStockInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Once the list is empty, getItemCount reports 1, so position 0 is the only one and it
            // becomes the placeholder.
            if (items.size() == 0) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View root = LayoutInflater.from(TransactionSearchStockLayout.this.getContext())
                        .inflate(com.evtanix.component.stocksearch.R.layout.hx_stock_search_item_empty, parent, false);
                return new EmptyViewHolder(root);
            } else {
                View root = LayoutInflater.from(TransactionSearchStockLayout.this.getContext())
                        .inflate(com.evtanix.component.stocksearch.R.layout.hx_stock_search_item_wt, parent, false);
                return new StockViewHolder(root);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StockViewHolder) {
                bindStockHolder((StockViewHolder) holder, position);
            } else if (holder instanceof EmptyViewHolder) {
                bindEmptyHolder((EmptyViewHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            // Never zero, so an empty list still produces the placeholder row.
            return items.size() > 0 ? items.size() : 1;
        }

        /**
         * The placeholder text depends on what was looked for: search results, the holdings list
         * in mode 2, or the browse list otherwise.
         */
        private void bindEmptyHolder(EmptyViewHolder holder) {
            holder.itemView.setBackgroundResource(com.evtanix.component.stocksearch.R.color.white_FFFFFF);
            holder.iconView.setImageResource(com.evtanix.component.stocksearch.R.drawable.hx_stock_search_no_stock_pic_new);
            holder.textView.setTextColor(ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.gray_999999));
            if (hasResult) {
                holder.textView.setText(getResources().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_empty));
            } else {
                if (tradeMode == 2) {
                    holder.textView.setText(getResources().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_chicang_empty));
                } else {
                    holder.textView.setText(getResources().getText(com.evtanix.component.stocksearch.R.string.hx_stock_search_liulan_empty));
                }
            }
        }

        private void bindStockHolder(StockViewHolder holder, int pos) {
            // Skips binding if the position is past the current list.
            if (items != null && items.size() > pos) {
                holder.itemView.setBackgroundResource(com.evtanix.component.stocksearch.R.color.white_FFFFFF);
                EQBasicStockInfo item = items.get(pos);
                // Colours the first case-insensitive match of the current keyword in both the name
                // and the code.
                holder.nameView.setText(getHighLightValue(item.mStockName, keyword, ResourceColors
                        .getColor(getContext(),com.evtanix.component.stocksearch.R.color.blue_4691EE)));
                holder.codeView.setText(getHighLightValue(item.mStockCode, keyword, ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.blue_4691EE)));


                String label = StockLabelUtil.getLabel(item);
                if (TextUtils.isEmpty(label)) {
                    // INVISIBLE, not GONE, so the label keeps its space and names stay aligned
                    // across rows.
                    holder.labelView.setVisibility(INVISIBLE);
                } else {
                    holder.labelView.setVisibility(VISIBLE);
                    holder.labelView.setText(label);
                    // The colour depends only on the market; the same value serves as text and
                    // border colour in STROKE mode, or as fill in FILL mode.
                    int colorBg = StockLabelUtil
                            .getLabelColor(item.mMarket, WEITUO_STRING_EMPTY);
                    holder.labelView.setText(label);
                    if (labelMode == LabelMode.STROKE) {
                        holder.labelView.setTextColor(colorBg);
                        holder.labelView.setStrokeColor(colorBg);
                    } else if (labelMode == LabelMode.FILL) {
                        int textColor = ResourceColors.getColor(getContext(), com.evtanix.component.stocksearch.R.color.hxui_color_28);
                        holder.labelView.setTextColor(textColor);
                        holder.labelView.setSolidColor(colorBg);
                    }
                }
                holder.labelView.setText(label);
                int stockNameTextColorId = ResourceColors.getColor(getContext(),
                        com.evtanix.component.stocksearch.R.color.hx_stock_search_stockname_textcolor);
                holder.nameView.setTextColor(stockNameTextColorId);
                int stockCodeTextColorId = ResourceColors.getColor(getContext(),
                        com.evtanix.component.stocksearch.R.color.hxui_common_color_gray_a3a3a3);
                holder.codeView.setTextColor(stockCodeTextColorId);
                ItemTag tag = new ItemTag();
                tag.position = pos;
                tag.stock = item;
                holder.itemView.setTag(tag);
                holder.itemView.setOnClickListener(TransactionSearchStockLayout.this);
            }
        }

    }

    /**
     * Focuses the field and sets the text, which lets the watcher schedule a normal debounced
     * search. The reSearching flag stops a single-hit reply from being auto-picked. Does nothing
     * before onForeground.
     */
    public void reSearch(String keyword) {
        if (searchEditText != null) {
            reSearching = true;
            searchEditText.requestEditTextFocus();
            searchEditText.setText(keyword);
        }
    }

    /**
     * Empties the field with suppressSearch set, so the watcher skips the default-list message and
     * clears the flag.
     */
    public void clearSearchResult() {
        if (searchEditText != null) {
            suppressSearch = true;
            searchEditText.setText(WEITUO_STRING_EMPTY);
        }
    }


    /**
     * Returns a span colouring the first case-insensitive match, or the text unchanged. For
     * "ABCDE" and "cd": start is 2, end is 4, and "CD" is coloured. For a highlight that is not
     * found, start is -1 and plain text comes back. colorId is a colour value, not a resource id.
     */
    public static CharSequence getHighLightValue(String allContent,
                                                 String highlightStr, int colorId) {
        if (TextUtils.isEmpty(highlightStr) || TextUtils.isEmpty(allContent)) {
            return allContent;
        }
        int start = allContent.toUpperCase(Locale.getDefault()).indexOf(highlightStr.toUpperCase());
        int end = start + highlightStr.length();

        // Upper-casing can change a string's length, so the range is checked against the original
        // text before the span is set.
        if (start >= 0 && end > start && allContent.length() >= end) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(allContent);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
            spannableBuilder.setSpan(foregroundColorSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableBuilder;
        }
        return allContent;
    }


    /**
     * Applies a reply only if its keyword matches the latest typed text, or if it carries none.
     * Example: the field went from "60" to "600", and a reply tagged "60" arrives late, so it is
     * ignored.
     */
    private void onSearchResult(List<EQBasicStockInfo> list, String keyword) {
        if (TextUtils.equals(this.keyword, keyword) || keyword == null) {
            updateTip(true);
            if (resultAdapter != null) {
                resultAdapter.items = list;
                updateHistoryVisibility(list);
                wrapAdapter.notifyDataSetChanged();
            }
            // Exactly one match is forwarded to quick select, except for a reply to reSearch.
            if (list.size() == 1 && !reSearching) {
                if (quickSearchListener != null) {
                    quickSearchListener.onQuickSelect(list.get(0));
                }
            } else {
                reSearching = false;
            }
        }
    }

    public void clearKeyboardListener() {

    }

    /**
     * The order matters. initSearchInput finds the tip view, which updateTip writes to. initTheme
     * styles the input found there. setupRecyclerView receives the same list that the
     * field-clearing path will later post.
     */
    public void onForeground(int tradeMode, List<EQBasicStockInfo> list) {
        this.tradeMode = tradeMode;
        this.stockList = list;
        browsing = false;
        initSearchInput();
        initLayout();
        updateTip(false);
        setupRecyclerView(list);
        initTheme();
    }


    public void setHint(CharSequence prompt) {
        if (searchEditText != null) {
            searchEditText.setHint(prompt);
        }
    }

    /**
     * Delegates to the shared KeyboardManager obtained from ServiceLocator.
     */
    public void hideSoftBoard() {
        keyboardHelper.hideCurrentKeyboard();
    }

    public void showSoftBoard() {
        // Only requests focus on the inner edit text.
        searchEditText.getEditText().requestFocus();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null until onForeground has run.
        if (searchEditText != null) {
            searchEditText.setSelection();
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Bound to the main looper, so searches, results and the fields they touch are all handled on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    if (searchPresenter != null) {
                        // With Hong Kong set, "123456" (6 characters) shows the default list copy,
                        // while "12345" (5 characters) goes to the requester.
                        if (hongKong && String.valueOf(msg.obj).length() > 5) {
                            // A copy, so later changes to defaultList do not alter the rows on
                            // screen.
                            resultAdapter.items = new ArrayList<>(defaultList);
                            updateHistoryVisibility(defaultList);
                            wrapAdapter.notifyDataSetChanged();
                        } else {
                            searchPresenter.setHongKong(hongKong);
                            searchPresenter.search(String.valueOf(msg.obj));
                        }
                    }
                    break;
                case MSG_DEFAULT_LIST:
                    // Resets the tip before the swap, so browsing is settled by the trade mode
                    // before updateHistoryVisibility reads it.
                    updateTip(false);
                    if (msg.obj instanceof ArrayList) {
                        List<EQBasicStockInfo> list = (ArrayList<EQBasicStockInfo>) msg.obj;
                        resultAdapter.items = list;
                        updateHistoryVisibility(list);
                        wrapAdapter.notifyDataSetChanged();
                    }
                    if (quickSearchListener != null) {
                        // The empty-string marker tells the quick-select listener that nothing is
                        // chosen.
                        quickSearchListener.onQuickSelect(WEITUO_STRING_EMPTY);
                    }
                    break;
                // search results delivered by the requester
                case 1002:
                case 1003:
                    List<EQBasicStockInfo> s;
                    // A payload that is not a list is treated as no matches, so the placeholder
                    // appears with the search-empty text.
                    if (msg.obj instanceof ArrayList) {
                        s = (List<EQBasicStockInfo>) msg.obj;
                    } else {
                        s = new ArrayList<EQBasicStockInfo>();
                    }
                    // The reply's keyword comes from the message bundle; a missing key yields a
                    // value that passes the staleness check only if it is null.
                    onSearchResult(s, BundleUtil.getString(msg.getData(), "bundle_key"));
                // Falls through to default, which only breaks.
                default:
                    break;
            }
        }

        ;
    };

    public boolean isHK() {
        return hongKong;
    }

    public void setHK(boolean hongKong) {
        this.hongKong = hongKong;
    }

    public void setClearSearchHistoryListener(View.OnClickListener l) {
        // The flag is set even before the button exists, so the listener set here takes effect
        // once setupRecyclerView creates the button. The listener is kept so each recreated button
        // gets it.
        historyEnabled = true;
        clearHistoryListener = l;
        if (clearHistoryButton == null) {
            return;
        }
        clearHistoryButton.setOnClickListener(l);
    }

    /**
     * Needs a view with id close_click in the inflated layout.
     */
    public void setCloseOnclickListener(OnClickListener l) {
        findViewById(com.evtanix.component.stocksearch.R.id.close_click).setOnClickListener(l);
    }

    /**
     * Stores the list for the next clearing of the field and, once the adapter exists, shows it at
     * once, even while search results are on screen. The tip and hasResult are left unchanged.
     */
    public void notifyDefaultListUpdate(List<EQBasicStockInfo> list) {
        stockList = list;
        if (resultAdapter != null && resultAdapter.items != null) {
            // This gives the adapter a copy of the list, so the list passed in is never modified,
            // even when it is the same object the adapter currently holds.
            resultAdapter.items = new ArrayList<>(list);
            updateHistoryVisibility(list);
            wrapAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearKeyboardListener();
    }


    public void setOnImeBackListener(ImeBackListener listener) {
        imeBackListener = listener;
    }

    /**
     * A back-key press is consumed: the listener is told, the keyboard is hidden, and true stops
     * the event here. The matching ACTION_UP and all other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack();
            }
            hideSoftBoard();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setQuickSearchListener(QuickSearchListener onQuickSearchListener) {
        this.quickSearchListener = onQuickSearchListener;
    }

    /**
     * Takes effect only when rows are next bound.
     */
    public void setLabelMode(LabelMode labelMode) {
        this.labelMode = labelMode;
    }

    @NonNull
    @NotNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Null until setupRecyclerView runs; while it is null, MSG_SEARCH does nothing.
     */
    public StockMarketIdRequester searchPresenter;

}
