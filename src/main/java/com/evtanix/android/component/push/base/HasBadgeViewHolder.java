/*
 * Recycler view holder that can draw a QBadgeView badge over one child view found by id.
 */
package com.evtanix.android.component.push.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.plat.android.R;

import q.rorbin.badgeview.QBadgeView;

import unnamed.BadgeHandle;

/**
 * 带上标志的item
 *
 */

public class HasBadgeViewHolder extends BaseViewHolder {
    public BadgeHandle badgeView;


    /**
     * The badge is created only when the id resolves inside itemView. Otherwise badgeView stays
     * null, as it always does with the one-argument constructor, so callers must check it before
     * use.
     */
    public HasBadgeViewHolder(View itemView, Context context, @IdRes int id) {
        super(itemView);
        View view = itemView.findViewById(id);
        if (view != null) {
            badgeView = new QBadgeView(context).bindTarget(view);
            badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.msg_badge_bg_color));
            badgeView.setBadgeGravity(Gravity.CENTER);
            badgeView.setBadgeTextSize(7, true);
            badgeView.setShowShadow(false);
        }
    }

    public HasBadgeViewHolder(View itemView) {
        super(itemView);
    }
}
