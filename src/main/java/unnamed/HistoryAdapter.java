/*
 * Keeps a list of stocks read from the request log and shows each one as a plain text row of name
 * and code. refresh empties the list, reads the log cursor row by row and notifies the list view.
 * clear empties the list without reading the log.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.optimize.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks of the search log (RequestManager.queryStockLog), newest first, as a trade page's
 * search panel lists them; refresh() reads the log again.
 */
public class HistoryAdapter extends BaseAdapter {
    /**
     * This cap is passed to the log query, so the list holds no more rows than the cursor returns.
     */
    static final int MAX_ROWS = 20;

    protected final Context context;
    protected final List<SelfStockInfo> rows = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        rows.clear();
        Cursor log = RequestManager.queryStockLog(MAX_ROWS);
        while (log.moveToNext()) {
            // Column 3 holds the market, parsed only when it is non-empty and all digits, else 0.
            // For example, "17" gives 17, while "sh" or null gives 0.
            String market = log.getString(3);
            rows.add(new SelfStockInfo(log.getString(1), log.getString(2),
                    TextUtils.isEmpty(market) || !TextUtils.isDigitsOnly(market) ? 0 : Integer.parseInt(market)));
        }
        // The cursor is closed once every row is read, and only then is the list redrawn.
        log.close();
        notifyDataSetChanged();
    }

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public SelfStockInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its row's place and not its stock after
        // a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding is set again each time, in
        // raw pixels.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        SelfStockInfo stock = rows.get(position);
        view.setText(stock.name + "  " + stock.code);
        return view;
    }
}
