/*
 * Stand-in for androidx.databinding.DataBindingComponent. In a data-binding build this interface
 * is generated from the app's binding adapters; the runtime itself only passes it along.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
