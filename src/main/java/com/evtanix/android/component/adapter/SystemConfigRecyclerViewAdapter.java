/*
 * Binds a list of SystemConfigItem rows to a RecyclerView. View type 3 inflates the gap layout and
 * is left unbound; every other type inflates the item layout, where type 2 shows the switch and
 * hides the arrow, and any other type shows the arrow and takes row taps. The adapter reads the
 * listeners only when a tap or toggle happens, so the page can set or replace them after binding.
 * getItem and findPositionByItemId let the page find a row to update it. Positions handed to
 * listeners are read from the holder at event time, not captured at bind time.
 */
package com.evtanix.android.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemConfigItem;

/**
 * The settings list: a row (view type 1) is tapped, a switch row (2) is toggled, a gap (3) only
 * separates groups. Taps and toggles go to the page's listeners with the row and its position.
 */
public class SystemConfigRecyclerViewAdapter extends RecyclerView.Adapter<SystemConfigRecyclerViewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(SystemConfigItem item, int position);
    }

    public interface OnItemChangedListener {
        void onChangedListener(SystemConfigItem item, int position, boolean checked);
    }

    private final Context context;
    private List<SystemConfigItem> items;
    private OnItemClickListener clickListener;
    private OnItemChangedListener changedListener;

    public SystemConfigRecyclerViewAdapter(List<SystemConfigItem> items, Context context) {
        // A null list becomes an empty one, so getItemCount and the lookups work before any data
        // is given.
        this.items = items != null ? items : new ArrayList<SystemConfigItem>();
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        changedListener = listener;
    }

    /**
     * Stores the reference as given and notifies nothing, so the caller must call a RecyclerView
     * notify method after replacing the list.
     */
    public void setItemList(List<SystemConfigItem> items) {
        this.items = items;
    }

    public SystemConfigItem getItem(int position) {
        // Out-of-range positions give null instead of throwing. This covers -1 from
        // findPositionByItemId and RecyclerView.NO_POSITION from a detached holder.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int findPositionByItemId(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            // Gap rows are skipped, so their itemId never matches. With duplicate ids only the
            // earliest row is found, and -1 means no row matched.
            if (items.get(i).viewType != 3 && items.get(i).itemId == itemId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType is the RecyclerView view type, so holders are recycled only
        // between rows of the same type.
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share one layout; the switch or arrow is chosen at bind time.
        int layout = viewType == 3 ? R.layout.view_system_config_gap : R.layout.view_system_config_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final SystemConfigItem item = items.get(position);
        // A gap has no texts or switch to fill, so binding stops before any holder view is
        // touched.
        if (item.viewType == 3) {
            return;
        }
        holder.title.setText(item.mainContent);
        holder.second.setText(item.secondContent);
        boolean isSwitch = item.viewType == 2;
        holder.toggle.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        holder.arrow.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        // The old listener is removed before setChecked, so restoring a recycled switch's state is
        // not reported to changedListener as a user toggle.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(item.checked);
        // The item is captured here, while the position is read when the event fires, so rows
        // moved after binding report where they are now.
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (changedListener != null) {
                    changedListener.onChangedListener(item, holder.getAdapterPosition(), checked);
                }
            }
        });
        // Switch rows get a null click listener, which also clears one left by a recycled plain
        // row.
        holder.itemView.setOnClickListener(isSwitch ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Looks up the four views once per inflation; on the gap layout these lookups are never used.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView second;
        CompoundButton toggle;
        View arrow;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.system_config_title);
            second = view.findViewById(R.id.system_config_second);
            toggle = view.findViewById(R.id.system_config_switch);
            arrow = view.findViewById(R.id.system_config_arrow);
        }
    }
}
