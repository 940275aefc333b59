/*
 * Holds the views of a date-range selector layout: two arrow images, two date rows and two date
 * texts under a linear-layout root. inflate loads the layout and passes its root to bind. bind
 * looks up each child by id, keeps it in a final field, and throws on the first one it cannot
 * find. getRoot returns the same root the children were found under, so callers can add it to a
 * hierarchy and then use the fields without further lookups. Instances come only from inflate or
 * bind, since the constructor is private.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtHkstockconnectQueryDateSelectViewBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUIImageView ivEndDateArrow;

    @NonNull
    public final HXUIImageView ivStartDateArrow;

    @NonNull
    public final HXUILinearLayout llEndDate;

    @NonNull
    public final HXUILinearLayout llStartDate;

    @NonNull
    public final HXUITextView tvEndDate;

    @NonNull
    public final HXUITextView tvStartDate;

    private HxWtHkstockconnectQueryDateSelectViewBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUIImageView ivEndDateArrow, @NonNull HXUIImageView ivStartDateArrow,
            @NonNull HXUILinearLayout llEndDate, @NonNull HXUILinearLayout llStartDate,
            @NonNull HXUITextView tvEndDate, @NonNull HXUITextView tvStartDate) {
        this.rootView = rootView;
        this.ivEndDateArrow = ivEndDateArrow;
        this.ivStartDateArrow = ivStartDateArrow;
        this.llEndDate = llEndDate;
        this.llStartDate = llStartDate;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectQueryDateSelectViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root's layout attributes have no
        // container to build params from, so the caller must add getRoot() to a view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectQueryDateSelectViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so inflate returns the layout's own root rather
        // than parent, which is what bind expects; a non-null parent still supplies layout params
        // for that root.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_query_date_select_view, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectQueryDateSelectViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The lookups run in field order and break at the first gap. For example, if both arrows
        // and both rows are found but tv_end_date is absent, the block exits with id =
        // R.id.tv_end_date, and tv_start_date is never searched.
        missingId: {
            id = R.id.iv_end_date_arrow;
            HXUIImageView ivEndDateArrow = rootView.findViewById(id);
            if (ivEndDateArrow == null) {
                break missingId;
            }

            id = R.id.iv_start_date_arrow;
            HXUIImageView ivStartDateArrow = rootView.findViewById(id);
            if (ivStartDateArrow == null) {
                break missingId;
            }

            id = R.id.ll_end_date;
            HXUILinearLayout llEndDate = rootView.findViewById(id);
            if (llEndDate == null) {
                break missingId;
            }

            id = R.id.ll_start_date;
            HXUILinearLayout llStartDate = rootView.findViewById(id);
            if (llStartDate == null) {
                break missingId;
            }

            id = R.id.tv_end_date;
            HXUITextView tvEndDate = rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tv_start_date;
            HXUITextView tvStartDate = rootView.findViewById(id);
            if (tvStartDate == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the layout root is not an HXUILinearLayout.
            return new HxWtHkstockconnectQueryDateSelectViewBinding((HXUILinearLayout) rootView,
                    ivEndDateArrow, ivStartDateArrow, llEndDate, llStartDate, tvEndDate,
                    tvStartDate);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
