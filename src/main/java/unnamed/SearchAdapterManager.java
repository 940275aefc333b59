/*
 * Bundles the three list adapters of a search panel, which the Builder makes once from adapter
 * builders and a Context. The results and log adapters are always present; the holdings adapter is
 * optional. Clearing runs through the manager: reset clears only the results, and clearAll clears
 * every list. ChicangAdapter fills its rows from two columns of a table reply and draws each row
 * as one line of text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.database.controller.ControllerAdapterBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapters of a trade page's search panel: the search results, the search log and, on a sell
 * page, the holdings (extra).
 */
public class SearchAdapterManager {
    private final SearchResultAdapter searchAdapter;
    private final HistoryAdapter historyAdapter;
    private final ChicangAdapter chicangAdapter;

    /**
     * Package-private, so outside code gets a manager only through Builder.build.
     */
    SearchAdapterManager(SearchResultAdapter searchAdapter, HistoryAdapter historyAdapter, ChicangAdapter chicangAdapter) {
        this.searchAdapter = searchAdapter;
        this.historyAdapter = historyAdapter;
        this.chicangAdapter = chicangAdapter;
    }

    public SearchResultAdapter getSearchAdapter() {
        return searchAdapter;
    }

    public HistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    /** The holdings; null on a page built without them. */
    public ChicangAdapter getChicangAdapter() {
        return chicangAdapter;
    }

    /** Forgets the last search. */
    public void reset() {
        searchAdapter.clear();
    }

    public void clearAll() {
        searchAdapter.clear();
        historyAdapter.clear();
        // Null when the Builder had no extra.
        if (chicangAdapter != null) {
            chicangAdapter.clear();
        }
    }

    /** The account's holdings as the search panel lists them (name and code from a table reply). */
    public static class ChicangAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Rows in table order, replaced whole by each updateFromTable.
         */
        private final List<ChicangItem> items = new ArrayList<>();

        public ChicangAdapter(Context context) {
            this.context = context;
        }

        /** The rows of the table, by the ids of its name and code columns. */
        public void updateFromTable(StuffTableStruct table, int nameId, int codeId) {
            // Emptied first, so a reply missing either column leaves the list empty rather than
            // showing old rows.
            items.clear();
            String[] names = table.getColumnValues(nameId);
            String[] codes = table.getColumnValues(codeId);
            // Rows pair by index up to the shorter column: 3 names and 2 codes give 2 rows.
            for (int i = 0; names != null && codes != null && i < Math.min(names.length, codes.length); i++) {
                items.add(new ChicangItem(names[i], codes[i]));
            }
            notifyDataSetChanged();
        }

        void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChicangItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it does not stay with a row when the rows change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; the padding is in pixels.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setPadding(24, 16, 24, 16);
            // Shown as the name, two spaces, then the code.
            view.setText(items.get(position).name + "  " + items.get(position).code);
            return view;
        }
    }

    public static class Builder {
        private Context context;
        private ControllerAdapterBuilder.StockBuilder stock;
        private ControllerAdapterBuilder.LogBuilder log;
        private ControllerAdapterBuilder.ChicangBuilder extra;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder stock(ControllerAdapterBuilder.StockBuilder stock) {
            this.stock = stock;
            return this;
        }

        public Builder log(ControllerAdapterBuilder.LogBuilder log) {
            this.log = log;
            return this;
        }

        public Builder extra(ControllerAdapterBuilder.ChicangBuilder extra) {
            this.extra = extra;
            return this;
        }

        /**
         * stock and log must be set before build, since both are built without a null check; extra
         * may stay unset, which leaves no holdings adapter.
         */
        public SearchAdapterManager build() {
            return new SearchAdapterManager(stock.build(context), log.build(context),
                    extra == null ? null : extra.build(context));
        }
    }
}
