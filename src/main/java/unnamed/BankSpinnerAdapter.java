/*
 * Adapts a fixed array of names to a spinner. Rows are plain TextViews built from the spinner's
 * context, and any TextView the list recycles is reused.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.component.base.view.HXUISpinnerView;

/** The banks (currencies) of a spinner's drop-down, one name a row; each row's tag is its ViewHolder. */
public class BankSpinnerAdapter extends BaseAdapter {
    private final String[] names;
    private final HXUISpinnerView spinner;

    public BankSpinnerAdapter(String[] names, HXUISpinnerView spinner) {
        this.names = names;
        this.spinner = spinner;
    }

    /** A row's name view (callers read it as nameView, textView or getTextView()). */
    public static class ViewHolder {
        private final TextView nameView;

        public ViewHolder(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getTextView() {
            return nameView;
        }
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions index the names directly, so the item id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is dropped, and a new row is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            row = new TextView(spinner.getContext());
            // 12dp of padding converted to pixels for the screen's density, for example 36px at
            // density 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
                    row.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            // The holder is set only when the row is created. A recycled row keeps the holder made
            // for it, which wraps that same TextView.
            row.setTag(new ViewHolder(row));
        }
        // The text is set on every call, so a reused row shows the name at the current position.
        row.setText(names[position]);
        return row;
    }
}
