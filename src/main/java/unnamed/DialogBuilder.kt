/*
 * Stores a title resource, a content view and two buttons, and does nothing with them until show
 * runs. show passes them to DialogBuilder2 with auto-dismiss turned off, then hands the built
 * dialog to the given Sink. Because nothing is read before show, the setters can be called in any
 * order.
 */
package unnamed

import android.view.View

/**
 * A dialog with a view, a title and two buttons, shown through a page's dialog queue (OpenAccountPage's 登记 forms).
 * The positive button leaves the dialog open (its listener dismisses it when the form is done); the negative closes it.
 */
class DialogBuilder {
    private var titleRes = 0
    private var view: View? = null
    private var positiveRes = 0
    private var positiveListener: DialogClickListener? = null
    private var negativeRes = 0
    private var negativeListener: DialogClickListener? = null

    fun setTitle(titleRes: Int) = apply { this.titleRes = titleRes }

    fun setView(view: View) = apply { this.view = view }

    fun setPositiveButton(textRes: Int, listener: DialogClickListener?) = apply {
        positiveRes = textRes
        positiveListener = listener
    }

    @JvmOverloads
    fun setNegativeButton(textRes: Int, listener: DialogClickListener? = null) = apply {
        negativeRes = textRes
        negativeListener = listener
    }

    fun show(sink: Sink) {
        // Without a content view, show returns without building anything. The view's context both
        // resolves the title resource and is the context the dialog is built in.
        val content = view ?: return
        val dialog = DialogBuilder2.builder()
            .setTitle(content.context.getText(titleRes))
            .setContentView(content)
            .setAutoDismiss(false)
            .setPositiveButton(positiveRes, positiveListener)
            .setNegativeButton(negativeRes) { v, d ->
                negativeListener?.onClick(v, d)
                // Auto-dismiss is off, so this call is the only thing that closes the dialog from
                // the negative button; it runs after negativeListener, which may be null.
                d.dismiss()
            }
            .build(content.context)
        sink.show(dialog)
    }

    companion object {
        @JvmStatic
        fun builder() = DialogBuilder()
    }
}
