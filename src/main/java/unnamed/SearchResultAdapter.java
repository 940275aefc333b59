package unnamed;

import android.content.Context;

/** The search log's stocks whose code or name holds the typed text (the search panel's results). */
public class SearchResultAdapter extends HistoryAdapter {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    public void search(String keyword) {
        refresh();
        for (int i = rows.size() - 1; i >= 0; i--) {
            SelfStockInfo stock = rows.get(i);
            if (keyword == null || !((stock.code != null && stock.code.contains(keyword))
                    || (stock.name != null && stock.name.contains(keyword)))) {
                rows.remove(i);
            }
        }
        notifyDataSetChanged();
    }
}
