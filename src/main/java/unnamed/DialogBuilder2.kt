/*
 * Each setter and alias only records a value in a mutable field. build is the one place that
 * resolves text resources, picks the content and binds the buttons, so calling build twice gives
 * two dialogs made from the same fields. A button click runs its listener first and then dismisses
 * the dialog, unless auto-dismiss is off or that button is marked to keep the dialog open.
 * StandardDialog is built on the base dialog class and implements Dialog2; it funnels the
 * platform's dismiss and show callbacks into its own Dialog2 listeners.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.evtanix.android.dialogmanager.api.TextStyle
import unnamed.DialogConfig2.DialogBuildListener

/**
 * Builds the standard [Dialog2]: a title, a message or a view, a negative (left) and a positive
 * (right) button. A button dismisses the dialog after its listener unless auto-dismiss is turned
 * off. The newer pages name the same parts otherwise: the message text is the title, the content
 * text the message, the link text the left button, the negative-with-callback and action texts the
 * right (main) one; a [ButtonConfig] colours its button's text.
 */
class DialogBuilder2 {

    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var contentView: View? = null
    /**
     * Passed to setCancelable on every build; true unless changed.
     */
    private var cancelable = true
    /**
     * Applies to all three buttons at once; the per-button keep-open flags can only add exceptions
     * to it.
     */
    private var autoDismiss = true
    private var positiveText: CharSequence? = null
    private var positiveListener: DialogClickListener? = null
    private var positiveConfig: ButtonConfig? = null
    private var negativeText: CharSequence? = null
    private var negativeListener: DialogClickListener? = null
    private var negativeConfig: ButtonConfig? = null
    private var neutralText: CharSequence? = null
    private var neutralListener: DialogClickListener? = null
    private var neutralConfig: ButtonConfig? = null
    /**
     * In build a non-zero resource id takes precedence over the matching text; 0 means "use the
     * text".
     */
    private var positiveTextRes = 0
    private var negativeTextRes = 0
    private var buildListener: DialogBuildListener? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title }

    fun setContent(content: CharSequence?) = apply { this.content = content }

    fun setMessage(content: CharSequence?) = setContent(content)

    fun setContentView(view: View?) = apply { this.contentView = view }

    fun setCustomView(customView: View?) = setContentView(customView)

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }

    fun setPositiveButton(text: CharSequence?, listener: DialogClickListener?) = apply {
        positiveText = text
        // Resets the resource id so this text is what build shows; otherwise a resource set
        // earlier would still win.
        positiveTextRes = 0
        positiveListener = listener
    }

    /** The right (main) button, with its look and click. */
    fun setPositiveButton(text: CharSequence?, btnConfig: ButtonConfig?, listener: DialogClickListener?) =
        setNegativeButtonWithCallbackText(text, btnConfig, listener)

    /**
     * Leaves positiveText as it was; build ignores that text while positiveTextRes is non-zero.
     */
    fun setPositiveButton(textRes: Int, listener: DialogClickListener?) = apply {
        positiveTextRes = textRes
        positiveListener = listener
    }

    fun setPositiveButtonText(text: CharSequence?) = setPositiveButton(text, null)

    fun setConfirmButton(textRes: Int, listener: DialogClickListener?) = setPositiveButton(textRes, listener)

    fun setSingleButton(text: CharSequence?) = setPositiveButton(text, null)

    fun setSingleButton(text: CharSequence?, listener: DialogClickListener?) = setPositiveButton(text, listener)

    fun setNegativeButton(text: CharSequence?) = setNegativeButton(text, null)

    fun setNegativeButton(text: CharSequence?, listener: DialogClickListener?) = apply {
        negativeText = text
        // Resets the resource id so this text wins in build over any earlier resource.
        negativeTextRes = 0
        negativeListener = listener
    }

    fun setNegativeButton(textRes: Int) = setNegativeButton(textRes, null)

    fun setNegativeButton(textRes: Int, listener: DialogClickListener?) = apply {
        // Leaves negativeText as it was; build ignores it while negativeTextRes is non-zero.
        negativeTextRes = textRes
        negativeListener = listener
    }

    /** The dialog's title. */
    fun setMessageText(text: CharSequence?) = setTitle(text)

    /** The dialog's message. */
    fun setContentText(text: CharSequence?) = setContent(text)

    /** The left button, with its look and click. */
    fun setLinkTextWithCallbacks(text: CharSequence?, btnConfig: ButtonConfig? = null, callback: DialogClickListener?) =
        setNegativeButton(text, callback).apply { negativeConfig = btnConfig }

    /** The right (main) button, with its look and click. */
    fun setNegativeButtonWithCallbackText(text: CharSequence?, btnConfig: ButtonConfig? = null, callback: DialogClickListener?) =
        setPositiveButton(text, callback).apply { positiveConfig = btnConfig }

    // A button in a dialog manager's text style leaves closing the dialog to its callback.
    private var negativeKeepsOpen = false
    private var positiveKeepsOpen = false

    /** The left button in a dialog manager's text style. */
    fun setLinkTextWithCallbacks(text: CharSequence?, style: TextStyle, callback: DialogClickListener?) =
        setLinkTextWithCallbacks(text, style.config(), callback).apply { negativeKeepsOpen = true }

    /** The right (main) button in a dialog manager's text style. */
    fun setNegativeButtonWithCallbackText(text: CharSequence?, style: TextStyle, callback: DialogClickListener?) =
        setNegativeButtonWithCallbackText(text, style.config(), callback).apply { positiveKeepsOpen = true }

    /** The middle button in a dialog manager's text style. */
    fun setNeutralButtonText(text: CharSequence?, style: TextStyle, callback: DialogClickListener?) = apply {
        neutralText = text
        neutralListener = callback
        neutralConfig = style.config()
    }

    /**
     * Only TEXT_CANCEL maps to a config, a fixed text colour. Every other style gives null, and
     * the button keeps its default look.
     */
    private fun TextStyle.config() =
        if (this == TextStyle.TEXT_CANCEL) ButtonConfig.Builder().textColor(0xFF666666.toInt()).build() else null

    /** The right (main) button, which only closes the dialog. */
    fun setActionText(text: CharSequence?, btnConfig: ButtonConfig? = null) =
        setNegativeButtonWithCallbackText(text, btnConfig, null)

    // The reminder time page's names: the action res and the positive text with a look are the message, the top
    // button the left one, the positive text with a callback the right one.
    private var contentRes = 0

    /**
     * The resource is resolved in build and, while non-zero, replaces any text given through
     * setContent as the message.
     */
    fun setActionRes(textRes: Int, btnConfig: ButtonConfig?) = apply { contentRes = textRes }

    fun setPositiveButtonText(text: CharSequence?, btnConfig: ButtonConfig?) = setContent(text)

    fun setPositiveButtonWithCallbackText(text: CharSequence?, btnConfig: ButtonConfig?, callback: DialogClickListener?) =
        setNegativeButtonWithCallbackText(text, btnConfig, callback)

    fun setTopButtonText(text: CharSequence?, btnConfig: ButtonConfig?) = setLinkTextWithCallbacks(text, btnConfig, null)

    fun setTopButtonWithCallbackText(text: CharSequence?, btnConfig: ButtonConfig?, callback: DialogClickListener?) =
        setLinkTextWithCallbacks(text, btnConfig, callback)

    /** Told of the dialog once it is built. */
    fun setBuildListener(listener: DialogBuildListener?) = apply { buildListener = listener }

    /**
     * The same as build; the caller must show the dialog.
     */
    fun create(context: Context): Dialog2 = build(context)

    /**
     * Read only by the no-argument show, which needs setContext to have been called first.
     */
    private var context: Context? = null

    /** The context that [show] builds the dialog in. */
    fun setContext(context: Context?) = apply { this.context = context }

    /**
     * When set, the list is built against the new dialog and replaces both the content view and
     * the message text.
     */
    private var list: DialogListBuilder? = null
    /**
     * 0 leaves the window's gravity as the dialog set it.
     */
    private var gravity = 0

    /** A list to pick from as the dialog's content (the dividend page's pickers). */
    fun setList(list: DialogListBuilder) = apply { this.list = list }

    /** Where the dialog's window sits (Gravity.BOTTOM for a bottom sheet). */
    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setPositiveButton(textRes: Int) = setPositiveButton(textRes, null)

    /** Builds the dialog in the context given by [setContext] and shows it. */
    fun show(): Dialog2 = build(context!!).also { it.show() }

    /** Builds the dialog for the context (then shown by the caller). */
    fun attachContext(context: Context): Dialog2 = build(context)

    /** The parts under the short names of the exchange-fund pages. */
    fun title(title: CharSequence?) = setTitle(title)

    fun titleText(title: CharSequence?) = setTitle(title)

    fun content(content: CharSequence?) = setContent(content)

    fun content(view: View?) = setContentView(view)

    fun cancelable(cancelable: Boolean) = setCancelable(cancelable)

    fun negativeButton(textRes: Int) = setNegativeButton(textRes)

    /**
     * Goes through the resource setter, so text set earlier is kept but ignored while textRes is
     * non-zero.
     */
    fun positiveButton(textRes: Int, btnConfig: ButtonConfig?, listener: DialogClickListener?) =
        setPositiveButton(textRes, listener).apply { positiveConfig = btnConfig }

    fun positiveButton(text: CharSequence?, btnConfig: ButtonConfig?, listener: DialogClickListener?) =
        setPositiveButton(text, btnConfig, listener)

    /** Builds the dialog for the context and shows it. */
    fun show(context: Context): Dialog2 = build(context).also { it.show() }

    /**
     * The dialog must exist before the list builder gets it, since the list is built against it.
     * buildListener runs last, after buttons, cancelable and gravity are applied, so it sees the
     * finished dialog before anyone shows it.
     */
    fun build(context: Context): Dialog2 {
        val dialog = StandardDialog(context, autoDismiss)
        dialog.setTitle(title)
        // Content precedence is list, then content view, then text. For example, if setActionRes
        // gave a non-zero contentRes, text from setContent is never shown.
        if (list != null) {
            dialog.setCustomView(list!!.build(context, dialog))
        } else if (contentView != null) {
            dialog.setCustomView(contentView)
        } else {
            dialog.setContent(if (contentRes != 0) context.getText(contentRes) else content)
        }
        // With a zero resource and null text, the button label is null.
        val negative = if (negativeTextRes != 0) context.getText(negativeTextRes) else negativeText
        val positive = if (positiveTextRes != 0) context.getText(positiveTextRes) else positiveText
        dialog.setButtons(negative, neutralText, positive)
        dialog.bind(dialog.cancelButton, negativeListener, negativeConfig, negativeKeepsOpen)
        // The neutral button always keeps the dialog open, so its callback has to dismiss it.
        dialog.bind(dialog.middleButton, neutralListener, neutralConfig, true)
        dialog.bind(dialog.okButton, positiveListener, positiveConfig, positiveKeepsOpen)
        dialog.setCancelable(cancelable)
        // A gravity of 0 means it was never set, so the window's gravity is left alone.
        if (gravity != 0) {
            dialog.window?.setGravity(gravity)
        }
        buildListener?.onBuild(dialog)
        return dialog
    }

    /** The [HexinDialog] seen as a [Dialog2]. */
    internal class StandardDialog(context: Context, private val autoDismiss: Boolean) : HexinDialog(context), Dialog2 {

        /**
         * A list rather than one slot, so listeners added through addOnDismissListener accumulate.
         * setOnDismissListener clears all of them before adding its own.
         */
        private val dismissListeners = ArrayList<Dialog2.OnDismissListener>()
        private var showListener: Dialog2.OnShowListener? = null

        init {
            // The platform listener is registered once here and fans out to dismissListeners. The
            // Dialog2 overrides below never replace it.
            super.setOnDismissListener(DialogInterface.OnDismissListener {
                // Iterates over a copy, so a listener may add or clear listeners during dispatch
                // without a ConcurrentModificationException.
                for (listener in ArrayList(dismissListeners)) {
                    listener.onDismiss(this)
                }
            })
            super.setOnShowListener {
                // The decor view is passed as null when the dialog has no window.
                showListener?.onShow(this, window?.decorView)
            }
        }

        /**
         * The listener always runs before any dismiss. For example, DialogBuilder turns
         * autoDismiss off, so its positive button only runs its listener and the dialog stays up.
         */
        fun bind(button: Button, listener: DialogClickListener?, config: ButtonConfig?, keepOpen: Boolean = false) {
            config?.textColor?.let { button.setTextColor(it) }
            // textSize is applied as raw pixels, not scaled sp.
            config?.textSize?.let { button.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            button.setOnClickListener { v ->
                listener?.onClick(v, this)
                if (autoDismiss && !keepOpen) {
                    dismiss()
                }
            }
        }

        /**
         * Replaces every listener, including those added with addOnDismissListener; a null
         * listener just empties the list.
         */
        override fun setOnDismissListener(listener: Dialog2.OnDismissListener?) {
            dismissListeners.clear()
            if (listener != null) {
                dismissListeners.add(listener)
            }
        }

        override fun addOnDismissListener(listener: Dialog2.OnDismissListener?) {
            if (listener != null) {
                dismissListeners.add(listener)
            }
        }

        override fun setOnShowListener(listener: Dialog2.OnShowListener?) {
            showListener = listener
        }

        /**
         * Null while the dialog has no window.
         */
        override fun getView(): View? = window?.decorView

        override fun setSubtitle(subtitle: CharSequence?) {
            // Only fills an empty title; a dialog that already has a title ignores the subtitle.
            if (titleText.isNullOrEmpty()) {
                setTitle(subtitle)
            }
        }

        override fun setOffset(x: Int, y: Int) {
            window?.let { w ->
                w.attributes = w.attributes.also {
                    it.x = x
                    it.y = y
                }
            }
        }
    }

    /**
     * Every factory here returns a fresh DialogBuilder2, except newCustomBuilder, which returns a
     * CustomDialog.Builder.
     */
    companion object {
        @JvmStatic
        fun builder() = DialogBuilder2()

        @JvmStatic
        fun newBuilder() = DialogBuilder2()

        @JvmStatic
        fun newStandardBuilder() = DialogBuilder2()

        @JvmStatic
        fun createSimpleBuilder() = DialogBuilder2()

        @JvmStatic
        fun createSimpleDialogBuilder() = DialogBuilder2()

        @JvmStatic
        fun create() = DialogBuilder2()

        @JvmStatic
        fun of() = DialogBuilder2()

        @JvmStatic
        fun newCustomBuilder() = CustomDialog.Builder()
    }
}
