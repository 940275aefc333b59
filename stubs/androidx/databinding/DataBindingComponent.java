/*
 * Stand-in for androidx.databinding.DataBindingComponent. In a data-binding build this interface
 * is generated from the app's binding adapters; the runtime itself only passes it along. It hands
 * out the app's adapters that the built bindings call.
 */
package androidx.databinding;

import com.evtanix.android.component.databinding.ImageViewBindingAdapter;
import com.evtanix.android.component.databinding.RecyclerViewBindingAdapter;
import com.evtanix.android.component.databinding.TextViewBindingAdapter;

import unnamed.BindingComponentType;

public interface DataBindingComponent {
    ImageViewBindingAdapter getImageViewBindingAdapter();

    TextViewBindingAdapter getTextViewBindingAdapter();

    BindingComponentType getViewBindingAdapter();

    /** The lists' adapter; components without one of their own share this one. */
    default RecyclerViewBindingAdapter getRecyclerViewBindingAdapter() {
        // Each call returns a new adapter; in a generated component this getter is abstract.
        return new RecyclerViewBindingAdapter();
    }
}
