/*
 * onResume refreshes the log and attaches the one TextWatcher to the builder's input view, onPause
 * detaches it; each text change calls search with the trimmed text. search refills the search
 * adapter, for an HK builder drops non-HK rows and may prepend the typed code, then tells the
 * builder's data listener. Builder.build makes all three adapters from their builders with the
 * same Context and keeps the stock builder for its input view, type and listener.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.database.controller.ControllerAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock search of a trade page (SearchAdapterManager's role, under the names the HK Stock Connect trade
 * page calls): while the page is shown, what is typed in the input view is searched in the search log and
 * the data listener is told. The code table the full search lists HK stocks from is in no file of this
 * part: a whole HK code (five digits) is listed as typed, in the Shanghai connect's HK market (73).
 */
public class StockController {
    static final int HK_MARKET = 73;

    private final SearchResultAdapter searchAdapter;
    private final HistoryAdapter logAdapter;
    private final ListAdapter listAdapter;
    private final ControllerAdapterBuilder.StockBuilder stock;
    /**
     * A single watcher instance, so the remove in onPause matches the add in onResume; only
     * afterTextChanged acts.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes text of only spaces count as empty, which clears the results.
            search(s.toString().trim());
        }
    };

    StockController(ControllerAdapterBuilder.StockBuilder stock, SearchResultAdapter searchAdapter,
                    HistoryAdapter logAdapter, ListAdapter listAdapter) {
        this.stock = stock;
        this.searchAdapter = searchAdapter;
        this.logAdapter = logAdapter;
        this.listAdapter = listAdapter;
    }

    public SearchResultAdapter getSearchAdapter() {
        return searchAdapter;
    }

    /** The search log (the buy page's list). */
    public HistoryAdapter getChicangAdapter() {
        return logAdapter;
    }

    /** The sell page's list; null on a page built without it. */
    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    /** The page is shown: the log is read again and the input view searched as it changes. */
    public void onResume() {
        logAdapter.refresh();
        if (stock.inputView != null) {
            // Removed first so a second onResume without an onPause does not attach the watcher
            // twice and search twice per change.
            stock.inputView.removeTextChangedListener(watcher);
            stock.inputView.addTextChangedListener(watcher);
        }
    }

    public void onPause() {
        if (stock.inputView != null) {
            stock.inputView.removeTextChangedListener(watcher);
        }
    }

    void search(String text) {
        if (text.isEmpty()) {
            searchAdapter.clear();
        } else {
            searchAdapter.search(text);
        }
        if (stock.type == ControllerAdapterBuilder.StockBuilder.Type.HK) {
            // The adapter's own row list is edited in place, which is why notifyDataSetChanged is
            // called by hand below.
            List<SelfStockInfo> rows = searchAdapter.rows;
            // Runs backwards so removing a row does not shift the next one to be checked.
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (!MarketTypeUtil.isHkStock(rows.get(i).code)) {
                    rows.remove(i);
                }
            }
            boolean listed = false;
            for (SelfStockInfo row : rows) {
                // An exact match of the trimmed text against a row's code; the flag stays true
                // once set.
                listed |= text.equals(row.code);
            }
            if (!listed && MarketTypeUtil.isHkStock(text)) {
                // Example: if the text passes isHkStock and no remaining row has it as code, a row
                // with that code, an empty name and market 73 goes first.
                rows.add(0, new SelfStockInfo(text, "", HK_MARKET));
            }
            searchAdapter.notifyDataSetChanged();
        }
        // Told after every search, HK or not, and also when the text was cleared.
        if (stock.dataListener != null) {
            stock.dataListener.onDataSet();
        }
    }

    /** A sell page's stocks (name and code from a table reply). */
    public static class ListAdapter extends BaseAdapter {
        private final Context context;
        private final List<ListStockInfo> items = new ArrayList<>();

        public ListAdapter(Context context) {
            this.context = context;
        }

        /** The rows of the table, by the ids of its name and code columns. */
        public void updateTable(StuffTableStruct table, int nameId, int codeId) {
            // The old rows are dropped first, so a reply with a missing column leaves the list
            // empty.
            items.clear();
            String[] names = table.getColumnValues(nameId);
            String[] codes = table.getColumnValues(codeId);
            // Rows pair up to the shorter column: 5 names and 3 codes give 3 rows.
            for (int i = 0; names != null && codes != null && i < Math.min(names.length, codes.length); i++) {
                items.add(new ListStockInfo(names[i], codes[i]));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListStockInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Raw pixels, not dp, so the padding looks smaller on denser screens.
            view.setPadding(24, 16, 24, 16);
            view.setText(items.get(position).name + "  " + items.get(position).code);
            return view;
        }
    }

    public static class Builder {
        private Context context;
        private ControllerAdapterBuilder.StockBuilder stock;
        private ControllerAdapterBuilder.LogBuilder log;
        private ControllerAdapterBuilder.ListBuilder list;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStockBuilder(ControllerAdapterBuilder.StockBuilder stock) {
            this.stock = stock;
            return this;
        }

        public Builder setLogBuilder(ControllerAdapterBuilder.LogBuilder log) {
            this.log = log;
            return this;
        }

        public Builder setAdapterBuilder(ControllerAdapterBuilder.ListBuilder list) {
            this.list = list;
            return this;
        }

        public StockController build() {
            // stock and log must be set, as both are dereferenced here; a missing list gives a
            // null ListAdapter.
            return new StockController(stock, stock.build(context), log.build(context),
                    list == null ? null : list.build(context));
        }
    }
}
