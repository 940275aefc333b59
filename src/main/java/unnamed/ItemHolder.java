/*
 * A per-row view cache. The constructor stores the holder as the row view's tag, which is how
 * ItemAdapter.getView finds it again on recycling. Each id's view is searched once and then served
 * from a SparseArray. Every setter goes through getView and casts to the view type its call needs.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * The views of one row of an {@link ItemAdapter}: looked up once by id and kept on the row, with
 * setters that name the view by its id.
 */
public class ItemHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View convertView) {
        this.convertView = convertView;
        // ItemAdapter casts convertView.getTag() back to ItemHolder, so nothing else may replace
        // this row's tag.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A search that finds no view stores null, which reads as a miss, so that id is searched
        // again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setPaintFlags(int id, int flags) {
        TextView view = (TextView) getView(id);
        // ORs the new flags into the current ones, so earlier flags stay set; this call never
        // clears a flag.
        view.setPaintFlags(view.getPaintFlags() | flags);
    }

    public void setAntiAlias(int id, boolean antiAlias) {
        ((TextView) getView(id)).getPaint().setAntiAlias(antiAlias);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * Applies one visibility to each listed id in order; an empty id list does nothing.
     */
    public void setViewsVisibility(int visibility, int... ids) {
        for (int id : ids) {
            setVisibility(id, visibility);
        }
    }

    public void setTextAndVisibility(int id, CharSequence text, int visibility) {
        setText(id, text);
        setVisibility(id, visibility);
    }

    public void setTag(int id, Object tag) {
        getView(id).setTag(tag);
    }

    public void setChecked(int id, boolean checked) {
        ((CompoundButton) getView(id)).setChecked(checked);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(id)).setOnCheckedChangeListener(listener);
    }
}
