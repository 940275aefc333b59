/*
 * Collects an optional text colour and text size through a builder whose several names set the
 * same two fields, then fixes them in a ButtonConfig; a value never set stays null.
 */
package unnamed

/** The look of a dialog button (DialogBuilder2): its text colour, when one is set. */
class ButtonConfig private constructor(val textColor: Int?, val textSize: Int?) {

    class Builder {
        private var textColor: Int? = null
        private var textSize: Int? = null

        fun setTextColor(color: Int) = apply { textColor = color }

        fun textColor(color: Int) = setTextColor(color)

        /** The button's colour: its text's. */
        fun setButtonColor(color: Int) = setTextColor(color)

        /** The button's text size, in pixels. */
        fun setTextSize(px: Int) = apply { textSize = px }

        fun setColor(color: Int) = setTextColor(color)

        fun setSize(px: Int) = setTextSize(px)

        fun build() = ButtonConfig(textColor, textSize)
    }

    /**
     * style returns the companion itself, so style.builder() and builder() both give a fresh
     * Builder.
     */
    companion object {
        @JvmStatic
        fun builder() = Builder()

        /** The builders' source, under the name the exchange-fund dialogs take it by. */
        val style: Companion
            get() = this
    }
}
