/*
 * Builds a dialog around a caller's layout resource: Builder.build inflates the layout, wraps it
 * in a cancelable Dialog2 from DialogBuilder2, and calls the ViewCallback with onRootViewCreated
 * first and onBindView second, before the unshown dialog is returned.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/** A dialog of a layout of the caller's: the layout is inflated, handed to the callback, then shown as the dialog's content. */
object CustomDialog {

    interface ViewCallback {
        fun onRootViewCreated(rootView: View, dialog: Dialog2)

        fun onBindView(rootView: View, dialog: Dialog2)
    }

    class Builder {
        private var layoutRes = 0

        fun setLayoutRes(layoutRes: Int) = apply { this.layoutRes = layoutRes }

        fun build(context: Context, callback: ViewCallback): Dialog2 {
            // The throwaway FrameLayout only supplies layout params for the root's own attributes,
            // and attachToRoot false leaves the view unattached so the dialog can hold it.
            val root = LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false)
            val dialog = DialogBuilder2().setContentView(root).setCancelable(true).build(context)
            callback.onRootViewCreated(root, dialog)
            callback.onBindView(root, dialog)
            return dialog
        }
    }
}
