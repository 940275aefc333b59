/*
 * Sets a list's adapter only when it differs from the one the list already has.
 */
package com.evtanix.android.component.databinding;

import androidx.recyclerview.widget.RecyclerView;

/** The lists' binding adapter (DataBindingComponent.getRecyclerViewBindingAdapter): a list's adapter. */
public class RecyclerViewBindingAdapter {
    public void setAdapter(IComponent component, RecyclerView view, RecyclerView.Adapter<?> adapter) {
        // Compared by reference, so binding the same adapter again doesn't make the list drop and
        // rebuild its views.
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
    }
}
