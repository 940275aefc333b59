/*
 * Binds the popup select-list item layout, a linear layout with one text view, to a typed holder.
 * inflate expands it unattached, attaches it only on request, and passes it to bind. bind looks up
 * tv_item and either returns the holder or throws naming the missing ID.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtHkstockconnectPopupwindowSelectListItemBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUITextView tvItem;

    private HxWtHkstockconnectPopupwindowSelectListItemBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUITextView tvItem) {
        this.rootView = rootView;
        this.tvItem = tvItem;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Never attaches, leaving the caller to add getRoot() to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the item root itself is returned; the manual addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_popupwindow_select_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If tv_item is not found, control leaves this block with id still set to R.id.tv_item for
        // the error below.
        missingId: {
            id = R.id.tv_item;
            HXUITextView tvItem = rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // The cast needs the item root to be an HXUILinearLayout.
            return new HxWtHkstockconnectPopupwindowSelectListItemBinding((HXUILinearLayout) rootView,
                    tvItem);
        }
        // getResourceName maps the numeric ID to its resource name so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
