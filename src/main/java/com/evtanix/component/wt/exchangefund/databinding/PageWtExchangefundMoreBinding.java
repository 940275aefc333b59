/*
 * Wraps the page_wt_exchangefund_more layout, whose root is itself an HXUIRecyclerView, behind the
 * ViewBinding interface and exposes no child views. Both inflate overloads funnel into bind, which
 * only checks the root for null and casts it.
 */
package com.evtanix.component.wt.exchangefund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;

import java.util.Objects;

public final class PageWtExchangefundMoreBinding implements ViewBinding {
    @NonNull
    private final HXUIRecyclerView rootView;

    private PageWtExchangefundMoreBinding(@NonNull HXUIRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public HXUIRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtExchangefundMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtExchangefundMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while a
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.page_wt_exchangefund_more, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtExchangefundMoreBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException when the given view is not an HXUIRecyclerView.
        return new PageWtExchangefundMoreBinding((HXUIRecyclerView) rootView);
    }
}
