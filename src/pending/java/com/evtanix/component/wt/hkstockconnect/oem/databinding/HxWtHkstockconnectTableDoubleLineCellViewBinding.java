/*
 * Binds a table cell layout holding an icon and two text columns under a constraint-layout root.
 * inflate loads the layout and feeds its root to bind. bind resolves iv_icon, tv_col1 and tv_col2
 * in that order and throws, naming the first one that is missing. getRoot returns the cell's root.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;

public final class HxWtHkstockconnectTableDoubleLineCellViewBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIImageView ivIcon;

    /**
     * Both column fields use HXUIAutoAdaptContentTextView, so the layout's tv_col1 and tv_col2
     * must be that type, or bind throws ClassCastException.
     */
    @NonNull
    public final HXUIAutoAdaptContentTextView tvCol1;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvCol2;

    private HxWtHkstockconnectTableDoubleLineCellViewBinding(
            @NonNull HXUIConstraintLayout rootView, @NonNull HXUIImageView ivIcon,
            @NonNull HXUIAutoAdaptContentTextView tvCol1,
            @NonNull HXUIAutoAdaptContentTextView tvCol2) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCol1 = tvCol1;
        this.tvCol2 = tvCol2;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectTableDoubleLineCellViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The cell is created detached; the caller adds getRoot() to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectTableDoubleLineCellViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_table_double_line_cell_view, parent, false);
        // A true attachToParent with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectTableDoubleLineCellViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // If iv_icon is found but tv_col1 is missing, the break leaves id = R.id.tv_col1, and
        // tv_col2 is never looked up.
        missingId: {
            id = R.id.iv_icon;
            HXUIImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_col1;
            HXUIAutoAdaptContentTextView tvCol1 = rootView.findViewById(id);
            if (tvCol1 == null) {
                break missingId;
            }

            id = R.id.tv_col2;
            HXUIAutoAdaptContentTextView tvCol2 = rootView.findViewById(id);
            if (tvCol2 == null) {
                break missingId;
            }

            // The cast requires the layout root to be an HXUIConstraintLayout.
            return new HxWtHkstockconnectTableDoubleLineCellViewBinding(
                    (HXUIConstraintLayout) rootView, ivIcon, tvCol1, tvCol2);
        }
        // Reports the missing view by resource name rather than by its raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
