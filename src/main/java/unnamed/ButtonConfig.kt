package unnamed

/** The look of a dialog button (DialogBuilder2): its text colour, when one is set. */
class ButtonConfig private constructor(val textColor: Int?) {

    class Builder {
        private var textColor: Int? = null

        fun setTextColor(color: Int) = apply { textColor = color }

        fun build() = ButtonConfig(textColor)
    }
}
