/*
 * buildSpannableString runs the caller's block on a new SpannableTextBuilder and sets the
 * TextView's text to what its build() returns. SpanStyleBuilder stores one part's colour from
 * textColor and hands it back as a span for the builder to apply.
 */
package unnamed

import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds the view's text from parts ([SpannableTextBuilder]), each with its own look. */
fun TextView.buildSpannableString(block: SpanBuilder.() -> Unit) {
    text = SpannableTextBuilder().apply(block).build()
}

/** Adds a part of a text, with the look the block gives it. */
interface SpanBuilder {
    fun addText(text: String, method: (DslSpanBuilder.() -> Unit)? = null)
}

/** The look of one part of a text. */
interface DslSpanBuilder {
    fun textColor(color: Int)
}

/** One part's look as [SpannableTextBuilder] reads it: its colour; no click, no underline. */
class SpanStyleBuilder : DslSpanBuilder {
    private var color: Int? = null

    override fun textColor(color: Int) {
        this.color = color
    }

    fun getClickableSpan(): ClickableSpan? = null

    fun hasUnderline(): Boolean = false

    /**
     * Null when textColor was never called; a second call replaces the first colour.
     */
    fun getForegroundColorSpan(): ForegroundColorSpan? = color?.let { ForegroundColorSpan(it) }
}
