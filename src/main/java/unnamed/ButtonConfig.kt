package unnamed

/** The look of a dialog button (DialogBuilder2): its text colour, when one is set. */
class ButtonConfig private constructor(val textColor: Int?) {

    class Builder {
        private var textColor: Int? = null

        fun setTextColor(color: Int) = apply { textColor = color }

        fun textColor(color: Int) = setTextColor(color)

        /** The button's colour: its text's. */
        fun setButtonColor(color: Int) = setTextColor(color)

        fun build() = ButtonConfig(textColor)
    }
}
