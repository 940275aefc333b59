/*
 * Gives typed access to the two text columns of the hx_hkstockconnect_view_table_nomaxline_cell2
 * layout, whose root is a linear layout. inflate creates the view unattached, adds it to the
 * parent only when asked, and passes it to bind. bind finds tv_col1 and then tv_col2 and builds
 * the holder, throwing if either one is absent.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class HxHkstockconnectViewTableNomaxlineCell2Binding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUIFontFitTextView tvCol1;

    @NonNull
    public final HXUIFontFitTextView tvCol2;

    private HxHkstockconnectViewTableNomaxlineCell2Binding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUIFontFitTextView tvCol1, @NonNull HXUIFontFitTextView tvCol2) {
        this.rootView = rootView;
        this.tvCol1 = tvCol1;
        this.tvCol2 = tvCol2;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxHkstockconnectViewTableNomaxlineCell2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxHkstockconnectViewTableNomaxlineCell2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed to false so the cell root itself is returned; with
        // attachToParent true it is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.hx_hkstockconnect_view_table_nomaxline_cell2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxHkstockconnectViewTableNomaxlineCell2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Leaving the block on a null keeps id at the failing ID, e.g. a missing tv_col2 produces
        // a message naming tv_col2 because tv_col1 was found first.
        missingId: {
            id = R.id.tv_col1;
            HXUIFontFitTextView tvCol1 = rootView.findViewById(id);
            if (tvCol1 == null) {
                break missingId;
            }

            id = R.id.tv_col2;
            HXUIFontFitTextView tvCol2 = rootView.findViewById(id);
            if (tvCol2 == null) {
                break missingId;
            }

            // The cast needs the layout root to be an HXUILinearLayout.
            return new HxHkstockconnectViewTableNomaxlineCell2Binding((HXUILinearLayout) rootView,
                    tvCol1, tvCol2);
        }
        // Converts the numeric ID to its resource name so the error names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
