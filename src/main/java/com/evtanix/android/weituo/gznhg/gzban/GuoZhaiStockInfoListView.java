/*
 * Shows a themed list of reverse-repo items with a button that switches between the first
 * VISIBLE_COUNT rows and the full list. Inflation runs initView, which creates the adapter and
 * wires the button, so initData, initTheme and clicks depend on the view having been inflated.
 * While the toggle flag holds its initial value, initData stores the caller's list and shows the
 * collapsed rows. Each click gives StockAdapter a new list with either all items or the first
 * rows, and posts the label change and refresh to the UI thread. The title passed to iniViewData
 * reaches the screen only through initTheme.
 */
package com.evtanix.android.weituo.gznhg.gzban;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuozhaiStockItem;

/**
 * 委托-国债逆回购 补充标准版 展示股票信息listview,定义GuoZhaiStockInfoListView。
 */

public class GuoZhaiStockInfoListView extends LinearLayout implements View.OnClickListener {
    /**
     * Row count shown while collapsed; showCollapsed reads at most items 0..VISIBLE_COUNT-1,
     * bounded by the list size.
     */
    public static final int VISIBLE_COUNT = 5;//折叠时要显示的数量

    /**
     * Caches one row's child views so getView looks them up only once per inflated row; the holder
     * is kept as the row's tag.
     */
    public class StockItemHolder {
        public TextView stockName;    //股票名称
        public TextView stockCode;  //股票代码
        public DigitalTextView yearRateView; //年化收益率
        public DigitalTextView dailyProfitView;//日均收益
        public DigitalTextView profitView; //本息到账
        public DigitalTextView daysView; //计息天数
    }

    public HXNoScrollListView stockList;
    public StockAdapter adapter;
    /**
     * Format for the interest-days cell, filled with the item's days value, so a value of 7
     * renders as 7天.
     */
    public String dayFormat = "%1$s天";
    /**
     * Full list last accepted by initData; the adapter receives new lists built from it, never
     * this reference.
     */
    public List<GuozhaiStockItem> items = new ArrayList<GuozhaiStockItem>();
    /**
     * Starts true and stays true while the collapsed rows are shown: initData collapses when it is
     * true, and onClick shows the mode the flag names before inverting it.
     */
    public boolean expanded = true;
    public TextView moreButton;
    /**
     * Set by iniViewData and put on screen only by applyThemeColors, so it must be set before
     * initTheme runs.
     */
    public String titleText;

    public GuoZhaiStockInfoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuoZhaiStockInfoListView(Context context) {
        super(context);
    }

    public GuoZhaiStockInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only once inflation ends, so the lookups in initView happen here; a view
     * built only by a constructor never gets an adapter or a button listener.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Picks the full or collapsed display from the flag it receives; onClick passes the current
     * flag and inverts it afterwards.
     */
    private void updateList(List<GuozhaiStockItem> items, StockAdapter adapter, TextView button, boolean expanded) {
        if (expanded) {
            //展示全部
            showExpanded(items, adapter, button);
        } else {
            //只展示前VISIBLE_COUNT支
            showCollapsed(items, adapter, button);
        }
    }

    /**
     * Acts only with at least VISIBLE_COUNT items. With 3 items nothing changes, not even the
     * label, although onClick still inverts the flag. A missing adapter also leaves the display as
     * it is.
     */
    private void showExpanded(List<GuozhaiStockItem> items, StockAdapter adapter, TextView button) {
        //当股票数量不少于VISIBLE_COUNT支,可以点击查看更多
        if (items != null && items.size() >= VISIBLE_COUNT) {
            if (adapter == null) {
                return;
            }
            List<GuozhaiStockItem> allList = new ArrayList<GuozhaiStockItem>();
            if (items != null) {
                allList.addAll(items);
                // The adapter's list is replaced immediately, while the label and
                // notifyDataSetChanged in the posted runnable run later on the UI thread.
                adapter.setItems(allList);
            }
            // post到looper中，在ui线程中更新数据
            post(new Runnable() {
                @Override
                public void run() {
                    button.setText(getResources().getString(R.string.pack_up));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows only the first VISIBLE_COUNT items and sets the button to the more label. With 7
     * items, rows 0 to 4 are shown; with 4 items all four rows are shown.
     */
    private void showCollapsed(List<GuozhaiStockItem> items, StockAdapter adapter, TextView button) {
        //最多展示前VISIBLE_COUNT支
        if (items != null) {
            if (adapter == null) {
                return;
            }
            List<GuozhaiStockItem> collapsedList = new ArrayList<GuozhaiStockItem>();
            // Bounding by Math.min keeps the loop inside lists shorter than VISIBLE_COUNT; an
            // empty list gives the adapter no rows, but the label still changes to more.
            for (int i = 0; i < Math.min(VISIBLE_COUNT, items.size()); i++) {
                collapsedList.add(items.get(i));
            }
            adapter.setItems(collapsedList);
            // Posted like in showExpanded, so the label and refresh apply after the adapter
            // already holds the collapsed list.
            post(new Runnable() {
                @Override
                public void run() {
                    button.setText(getResources().getString(R.string.more_txt));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Only stores the title; nothing is redrawn until initTheme calls applyThemeColors.
     */
    public void iniViewData(String title) {
        titleText = title;
    }

    /**
     * A null or empty argument keeps the previously held list, so the display is rebuilt from the
     * old data. A non-empty list is kept by reference.
     */
    public void initData(List<GuozhaiStockItem> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        //初始化 按当前状态显示折叠或全部列表
        if (expanded) {
            showCollapsed(this.items, adapter, moreButton);
        } else {
            showExpanded(this.items, adapter, moreButton);
        }
    }

    /**
     * Has an effect only after inflation, because stockList is found in initView; earlier calls
     * are dropped.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (stockList != null) {
            stockList.setOnItemClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored. The list is updated before the flag flips, so
        // each click shows the mode the flag held at that moment.
        switch (v.getId()) {
            case R.id.more:
                updateList(items, adapter, moreButton, expanded);
                expanded = !expanded;
                break;
            default:
                break;
        }
    }

    /**
     * Needs initView to have run, because it dereferences adapter and moreButton. It resets the
     * button to the more label whatever mode is showing, and notifyDataSetChanged makes getView
     * reapply the row colors.
     */
    public void initTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        int textColor2 = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
        //set titlebar title background and text color
        applyThemeColors();
        adapter.notifyDataSetChanged();
        moreButton.setText(getResources().getString(R.string.more_txt));
        moreButton.setTextColor(textColor2);
        moreButton.setBackgroundColor(bgColor);
    }

    public void initView() {
        stockList = (HXNoScrollListView) findViewById(R.id.stock_list);
        adapter = new StockAdapter();
        stockList.setAdapter(adapter);

        moreButton = (TextView) findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }

    /**
     * Colors the title bar and column headers from the current theme and writes titleText into the
     * title view.
     */
    private void applyThemeColors() {
        int textColor1 = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int bgColor = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        TextView title_ = (TextView) findViewById(R.id.title);
        title_.setTextColor(textColor1);
        title_.setBackgroundColor(bgColor);
        title_.setText(titleText);
        findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        ((TextView) findViewById(R.id.pinzhong)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.nianhuayilv)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.rishouyi)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.benxidaozhang)).setTextColor(textColor1);
        ((TextView) findViewById(R.id.tv_jixitianshu)).setTextColor(textColor1);
        ((LinearLayout) findViewById(R.id.titlebar_layout)).setBackgroundColor(bgColor);
    }

    /**
     * Serves the list that setItems last gave it; a null list reports zero rows.
     */
    public class StockAdapter extends BaseAdapter {
        public List<GuozhaiStockItem> items;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockItemHolder holder = null;
            // A row is inflated only when no recycled view is offered. A recycled row returns its
            // holder through the tag, so every cell below is rewritten for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.guozhai_list_item_new, null);
                holder = new StockItemHolder();
                holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
                holder.yearRateView = (DigitalTextView) convertView.findViewById(R.id.nianhuayilv);
                holder.dailyProfitView = (DigitalTextView) convertView.findViewById(R.id.rishouyi);
                holder.profitView = (DigitalTextView) convertView.findViewById(R.id.shouyi);
                holder.daysView = (DigitalTextView) convertView.findViewById(R.id.tv_jixitianshu);
                convertView.setTag(holder);
            } else {
                holder = (StockItemHolder) convertView.getTag();
            }
            // The divider is looked up on each bind and, when the layout has one, made visible and
            // recolored.
            View listDivider = convertView.findViewById(R.id.guozhai_listitem_divider);
            if (listDivider != null) {
                listDivider.setVisibility(View.VISIBLE);
                listDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
            }
            GuozhaiStockItem info = items.get(position);
            // A null item leaves the text that the recycled row showed before; only the background
            // below is reset.
            if (info != null) {
                holder.stockName.setText(info.name);
                holder.stockName.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                holder.stockCode.setText(info.code);
                holder.stockCode.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                // Appends a percent sign to the raw rate, so 2.8 is shown as 2.8%.
                holder.yearRateView.setText(String.format("%s%s", info.annualRate, "%"));
                holder.yearRateView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                holder.dailyProfitView.setText(info.dailyProfit);
                // Daily profit is the only cell colored with the red theme color; the other cells
                // use the dark text color.
                holder.dailyProfitView.setTextColor(ThemeManager.getColor(GuoZhaiStockInfoListView.this.getContext(), R.color.wt_dryk_red_color));

                holder.profitView.setText(info.principalAndInterest);
                holder.profitView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                holder.daysView.setText(String.format(dayFormat, info.days));
                holder.daysView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

            }
            // Set on every bind so that recycled rows pick up the current theme's drawable.
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(GuoZhaiStockInfoListView.this.getContext(), R.drawable.guozhai_item_bg));
            return convertView;
        }

        /**
         * Only replaces the reference; a caller must then call notifyDataSetChanged, which the
         * show methods do in their posted runnables.
         */
        public void setItems(List<GuozhaiStockItem> items) {
            this.items = items;
        }
    }
}
