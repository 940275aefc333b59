/*
 * Binds the page_wt_ipo_menu layout, whose only view is its root recycler view. inflate creates
 * the view, adds it to the parent when asked, and passes it to bind, which casts it and wraps it.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.wt.component.ipo.oem.R;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;

import java.util.Objects;

/** The view binding of layout page_wt_ipo_menu (the new-issue menu pages): the root is the list. */
public final class PageWtIpoMenuBinding implements ViewBinding {

    /**
     * The view that getRoot returns, set once in the constructor.
     */
    @NonNull
    private final HXUIRecyclerView rootView;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private PageWtIpoMenuBinding(@NonNull HXUIRecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PageWtIpoMenuBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // The root of this layout is itself the recycler view, so the cast fails if bind is given
        // any other view.
        return new PageWtIpoMenuBinding((HXUIRecyclerView) view);
    }

    @NonNull
    public static PageWtIpoMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a parent and is attached nowhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PageWtIpoMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated with attachToParent false so it can be bound first; when z is true
        // it is added afterwards, and a null viewGroup then throws.
        View inflate = layoutInflater.inflate(R.layout.page_wt_ipo_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUIRecyclerView getRoot() {
        return this.rootView;
    }
}
