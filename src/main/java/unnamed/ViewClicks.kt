package unnamed

import android.view.View

/** The click of a view, one action a tap. */
fun View.clicks(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

/** The click of a view, under the name the fund redemption page uses. */
fun View.click(onClick: (View) -> Unit) = clicks(onClick)

/** The click of a view, taps closer together than half a second counting once. */
fun View.throttleClick(onClick: (View) -> Unit) = setDebouncedClick(500L, onClick)

/** A click that counts once in half a second, under the name the dividend page uses. */
fun View.singleClick(onClick: (View) -> Unit) = throttleClick(onClick)

/** The click of a view running onClick, taps closer together than half a second counting once. */
fun View.clickWith(onClick: (View) -> Unit) = setDebouncedClick(500L, onClick)
