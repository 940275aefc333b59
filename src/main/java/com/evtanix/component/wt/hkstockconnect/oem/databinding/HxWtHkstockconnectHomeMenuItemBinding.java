/*
 * Wraps the home menu item layout, a constraint layout holding an arrow image, a text label and a
 * divider, in a typed holder. inflate expands the layout unattached, optionally attaches it, then
 * calls bind. bind resolves the three children in the order iv_vote_arrow, tv_vote,
 * view_vote_divider and returns them with the root. If any child is absent, bind throws and names
 * the first one that is missing.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectHomeMenuItemBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIImageView ivVoteArrow;

    @NonNull
    public final HXUITextView tvVote;

    @NonNull
    public final HXUIView viewVoteDivider;

    private HxWtHkstockconnectHomeMenuItemBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXUIImageView ivVoteArrow, @NonNull HXUITextView tvVote,
            @NonNull HXUIView viewVoteDivider) {
        this.rootView = rootView;
        this.ivVoteArrow = ivVoteArrow;
        this.tvVote = tvVote;
        this.viewVoteDivider = viewVoteDivider;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectHomeMenuItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Never attaches; the caller adds getRoot() to a parent when needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectHomeMenuItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item root itself; the manual addView that
        // follows requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_home_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectHomeMenuItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups stop at the first null, e.g. if tv_vote is absent, id still holds R.id.tv_vote
        // when the block is left and view_vote_divider is never searched.
        missingId: {
            id = R.id.iv_vote_arrow;
            HXUIImageView ivVoteArrow = rootView.findViewById(id);
            if (ivVoteArrow == null) {
                break missingId;
            }

            id = R.id.tv_vote;
            HXUITextView tvVote = rootView.findViewById(id);
            if (tvVote == null) {
                break missingId;
            }

            id = R.id.view_vote_divider;
            HXUIView viewVoteDivider = rootView.findViewById(id);
            if (viewVoteDivider == null) {
                break missingId;
            }

            // The root must be an HXUIConstraintLayout for this cast to succeed.
            return new HxWtHkstockconnectHomeMenuItemBinding((HXUIConstraintLayout) rootView,
                    ivVoteArrow, tvVote, viewVoteDivider);
        }
        // getResourceName turns the numeric ID into its resource name so the message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
