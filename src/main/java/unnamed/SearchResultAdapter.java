/*
 * Narrows the HistoryAdapter's rows in place to those matching a keyword, and gives a code field a
 * filter that finds nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

/** The search log's stocks whose code or name holds the typed text (the search panel's results). */
public class SearchResultAdapter extends HistoryAdapter implements Filterable {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    public void search(String keyword) {
        refresh();
        // Walks from the end so a removal never shifts a row not yet checked. A null keyword
        // removes every row, and matching is case-sensitive: "60" keeps a row with code "600001".
        for (int i = rows.size() - 1; i >= 0; i--) {
            SelfStockInfo stock = rows.get(i);
            if (keyword == null || !((stock.code != null && stock.code.contains(keyword))
                    || (stock.name != null && stock.name.contains(keyword)))) {
                rows.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * As the adapter of a code field (AutoCompleteTextView): the page searches and lists the matches itself,
     * so the field's own drop-down lists none.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty FilterResults, with count 0 and no values.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }
}
