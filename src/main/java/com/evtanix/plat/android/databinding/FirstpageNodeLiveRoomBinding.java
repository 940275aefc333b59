/*
 * Holds typed references to the node layout's four views, which mapBindings finds once when the
 * binding is built. No variable is bound, so every binding hook is a no-op and the views must be
 * filled directly.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

/**
 * The data binding of layout firstpage_node_live_room (the live-room node, LiveRoomNode): its title,
 * 更多 with its arrow and the rooms' list. The layout binds no variable.
 */
public class FirstpageNodeLiveRoomBinding extends ViewDataBinding {
    /**
     * Maps each view id to its index in the views array; indexes 1 to 4 are used, so the array
     * must have at least 5 entries.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.tv_title, 1);
        VIEWS_WITH_IDS.put(R.id.iv_more_arrow, 2);
        VIEWS_WITH_IDS.put(R.id.tv_more, 3);
        VIEWS_WITH_IDS.put(R.id.rv_live_room, 4);
    }

    public final TextView tvTitle;
    public final ImageView ivMoreArrow;
    public final TextView tvMore;
    public final RecyclerView rvLiveRoom;

    public FirstpageNodeLiveRoomBinding(DataBindingComponent component, View root) {
        // 5 is the array size, one past the highest index; a smaller size would make views[4]
        // throw ArrayIndexOutOfBoundsException.
        this(component, root, mapBindings(component, root, 5, null, VIEWS_WITH_IDS));
    }

    private FirstpageNodeLiveRoomBinding(DataBindingComponent component, View root, Object[] views) {
        // Zero local fields, so no observable can be registered and no field change can be
        // reported.
        super(component, root, 0);
        tvTitle = (TextView) views[1];
        ivMoreArrow = (ImageView) views[2];
        tvMore = (TextView) views[3];
        rvLiveRoom = (RecyclerView) views[4];
        // Tags the root with this binding so that DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
