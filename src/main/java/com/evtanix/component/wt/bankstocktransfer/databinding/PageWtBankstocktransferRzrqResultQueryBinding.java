/*
 * Binds the views of the R.layout.page_wt_bankstocktransfer_rzrq_result_query layout to typed
 * final fields, so callers can reach them without looking them up again. Both inflate overloads
 * build the view tree and hand it to bind. bind is the only place that looks up views and calls
 * the private constructor, and callers that already hold an inflated tree can call it directly. A
 * binding is built only when all eight child views are found, so every public field is non-null
 * afterwards, and getRoot returns the HXUIConstraintLayout at the top.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferRzrqResultQueryBinding implements ViewBinding {
    /**
     * This is the top of the tree. bind casts the view it is given to HXUIConstraintLayout, so the
     * layout's root element must have that type or binding fails with ClassCastException.
     */
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIImageView ivNoData;

    @NonNull
    public final HXUILinearLayout llNoData;

    @NonNull
    public final HXUIRelativeLayout rlTitleContainer;

    @NonNull
    public final HXUIRecyclerView rvTransferRecord;

    @NonNull
    public final HXUITextView tvDangriLiushui;

    @NonNull
    public final HXUITextView tvHistoryTransferRecord;

    @NonNull
    public final HXUITextView tvNoData;

    /**
     * Despite its tv prefix this field is an HXUIImageView, the type bind uses when it reads
     * R.id.tv_red_point.
     */
    @NonNull
    public final HXUIImageView tvRedPoint;

    /**
     * The constructor is private, so instances come only from bind, and bind calls it only after
     * every argument was found.
     */
    private PageWtBankstocktransferRzrqResultQueryBinding(@NonNull HXUIConstraintLayout rootView,
                                                          @NonNull HXUIImageView ivNoData, @NonNull HXUILinearLayout llNoData,
                                                          @NonNull HXUIRelativeLayout rlTitleContainer,
                                                          @NonNull HXUIRecyclerView rvTransferRecord,
                                                          @NonNull HXUITextView tvDangriLiushui,
                                                          @NonNull HXUITextView tvHistoryTransferRecord,
                                                          @NonNull HXUITextView tvNoData, @NonNull HXUIImageView tvRedPoint) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.llNoData = llNoData;
        this.rlTitleContainer = rlTitleContainer;
        this.rvTransferRecord = rvTransferRecord;
        this.tvDangriLiushui = tvDangriLiushui;
        this.tvHistoryTransferRecord = tvHistoryTransferRecord;
        this.tvNoData = tvNoData;
        this.tvRedPoint = tvRedPoint;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtBankstocktransferRzrqResultQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferRzrqResultQueryBinding inflate(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent,
                                                                        boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and not the
        // parent, and bind needs that root. The parent, when given, is still used to generate the
        // root's layout params.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_rzrq_result_query, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and it dereferences parent, so callers
            // must pass a non-null parent in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferRzrqResultQueryBinding bind(@NonNull View rootView) {
        // Holds the field name of the first required view that is not found.
        String missingView;
        // Each lookup sets missingView first and breaks out of this block on a null result, which
        // skips the constructor and reaches the throw. For example, if iv_no_data is found but
        // ll_no_data is not, the message ends with llNoData and the remaining lookups never run.
        // findViewById searches rootView and its descendants, and the assignment throws
        // ClassCastException if a found view has another type.
        missingId: {
            missingView = "ivNoData";
            HXUIImageView ivNoData = rootView.findViewById(R.id.iv_no_data);
            if (ivNoData == null) {
                break missingId;
            }

            missingView = "llNoData";
            HXUILinearLayout llNoData = rootView.findViewById(R.id.ll_no_data);
            if (llNoData == null) {
                break missingId;
            }

            missingView = "rlTitleContainer";
            HXUIRelativeLayout rlTitleContainer = rootView.findViewById(R.id.rl_title_container);
            if (rlTitleContainer == null) {
                break missingId;
            }

            missingView = "rvTransferRecord";
            HXUIRecyclerView rvTransferRecord = rootView.findViewById(R.id.rv_transfer_record);
            if (rvTransferRecord == null) {
                break missingId;
            }

            missingView = "tvDangriLiushui";
            HXUITextView tvDangriLiushui = rootView.findViewById(R.id.tv_dangri_liushui);
            if (tvDangriLiushui == null) {
                break missingId;
            }

            missingView = "tvHistoryTransferRecord";
            HXUITextView tvHistoryTransferRecord = rootView.findViewById(R.id.tv_history_transfer_record);
            if (tvHistoryTransferRecord == null) {
                break missingId;
            }

            missingView = "tvNoData";
            HXUITextView tvNoData = rootView.findViewById(R.id.tv_no_data);
            if (tvNoData == null) {
                break missingId;
            }

            missingView = "tvRedPoint";
            HXUIImageView tvRedPoint = rootView.findViewById(R.id.tv_red_point);
            if (tvRedPoint == null) {
                break missingId;
            }

            return new PageWtBankstocktransferRzrqResultQueryBinding((HXUIConstraintLayout) rootView,
                    ivNoData, llNoData, rlTitleContainer, rvTransferRecord, tvDangriLiushui,
                    tvHistoryTransferRecord, tvNoData, tvRedPoint);
        }
        // This line is reached only through a break, so missingView always names the field whose
        // view was absent. It is the field name, such as llNoData, not the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }
}
