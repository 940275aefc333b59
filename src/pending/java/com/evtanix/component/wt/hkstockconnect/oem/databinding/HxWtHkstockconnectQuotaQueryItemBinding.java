/*
 * Binds a quota card laid out under a constraint-layout root: a title, initial and remaining quota
 * label/value pairs, a status label and value, a status background and two divider views. inflate
 * loads the layout and routes its root into bind. bind resolves all ten children by id in field
 * order, and the first one it cannot find ends the lookup with an exception. The value texts are
 * typed as HXUIAutoAdaptContentTextView and the labels as plain HXUITextView, so the layout must
 * use those exact types for the lookups to succeed. getRoot returns the constraint layout the
 * children came from.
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
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectQuotaQueryItemBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUITextView tvInitQuotaLabel;

    /**
     * Because the field type is HXUIAutoAdaptContentTextView, if the layout puts a plain text view
     * at tv_init_quota_value, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final HXUIAutoAdaptContentTextView tvInitQuotaValue;

    @NonNull
    public final HXUITextView tvRemainQuotaLabel;

    /**
     * Same type requirement as tvInitQuotaValue, here for tv_remain_quota_value.
     */
    @NonNull
    public final HXUIAutoAdaptContentTextView tvRemainQuotaValue;

    @NonNull
    public final HXUITextView tvStatusLabel;

    @NonNull
    public final HXUITextView tvStatusValue;

    @NonNull
    public final HXUITextView tvTitle;

    @NonNull
    public final HXUIView viewStatusBg;

    @NonNull
    public final HXUIView viewTitleDivider;

    @NonNull
    public final HXUIView viewValueDivider;

    private HxWtHkstockconnectQuotaQueryItemBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXUITextView tvInitQuotaLabel,
            @NonNull HXUIAutoAdaptContentTextView tvInitQuotaValue,
            @NonNull HXUITextView tvRemainQuotaLabel,
            @NonNull HXUIAutoAdaptContentTextView tvRemainQuotaValue,
            @NonNull HXUITextView tvStatusLabel, @NonNull HXUITextView tvStatusValue,
            @NonNull HXUITextView tvTitle, @NonNull HXUIView viewStatusBg,
            @NonNull HXUIView viewTitleDivider, @NonNull HXUIView viewValueDivider) {
        this.rootView = rootView;
        this.tvInitQuotaLabel = tvInitQuotaLabel;
        this.tvInitQuotaValue = tvInitQuotaValue;
        this.tvRemainQuotaLabel = tvRemainQuotaLabel;
        this.tvRemainQuotaValue = tvRemainQuotaValue;
        this.tvStatusLabel = tvStatusLabel;
        this.tvStatusValue = tvStatusValue;
        this.tvTitle = tvTitle;
        this.viewStatusBg = viewStatusBg;
        this.viewTitleDivider = viewTitleDivider;
        this.viewValueDivider = viewValueDivider;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectQuotaQueryItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Nothing is attached to a container, so the card is not on screen until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectQuotaQueryItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the card root instead of parent, and
        // parent, if present, still sizes it through layout params.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_quota_query_item, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectQuotaQueryItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Ten lookups run in field order. For example, if every view through tv_status_value is
        // present but tv_title is missing, the break leaves id = R.id.tv_title, and
        // view_status_bg, view_title_divider and view_value_divider are never searched.
        missingId: {
            id = R.id.tv_init_quota_label;
            HXUITextView tvInitQuotaLabel = rootView.findViewById(id);
            if (tvInitQuotaLabel == null) {
                break missingId;
            }

            id = R.id.tv_init_quota_value;
            HXUIAutoAdaptContentTextView tvInitQuotaValue = rootView.findViewById(id);
            if (tvInitQuotaValue == null) {
                break missingId;
            }

            id = R.id.tv_remain_quota_label;
            HXUITextView tvRemainQuotaLabel = rootView.findViewById(id);
            if (tvRemainQuotaLabel == null) {
                break missingId;
            }

            id = R.id.tv_remain_quota_value;
            HXUIAutoAdaptContentTextView tvRemainQuotaValue = rootView.findViewById(id);
            if (tvRemainQuotaValue == null) {
                break missingId;
            }

            id = R.id.tv_status_label;
            HXUITextView tvStatusLabel = rootView.findViewById(id);
            if (tvStatusLabel == null) {
                break missingId;
            }

            id = R.id.tv_status_value;
            HXUITextView tvStatusValue = rootView.findViewById(id);
            if (tvStatusValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            HXUITextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_status_bg;
            HXUIView viewStatusBg = rootView.findViewById(id);
            if (viewStatusBg == null) {
                break missingId;
            }

            id = R.id.view_title_divider;
            HXUIView viewTitleDivider = rootView.findViewById(id);
            if (viewTitleDivider == null) {
                break missingId;
            }

            id = R.id.view_value_divider;
            HXUIView viewValueDivider = rootView.findViewById(id);
            if (viewValueDivider == null) {
                break missingId;
            }

            // Only reached with all ten views found; the cast throws ClassCastException unless the
            // root is an HXUIConstraintLayout.
            return new HxWtHkstockconnectQuotaQueryItemBinding((HXUIConstraintLayout) rootView,
                    tvInitQuotaLabel, tvInitQuotaValue, tvRemainQuotaLabel, tvRemainQuotaValue,
                    tvStatusLabel, tvStatusValue, tvTitle, viewStatusBg, viewTitleDivider,
                    viewValueDivider);
        }
        // getResourceName gives the id's package:type/entry form, so the message ends with the
        // name of the missing view, such as …:id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
