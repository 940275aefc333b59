/*
 * Each state carries its icon drawable, which is resolved through the current theme on request.
 * next() toggles between the two selectable states, while a disabled row never changes. The
 * companion's getters hand back Checked and UnChecked themselves.
 */
package unnamed

import android.content.Context
import com.evtanix.android.theme.ThemeManager
import com.evtanix.wt.component.ipo.oem.R

/**
 * A purchase row's selection: [Checked] (to subscribe), [Partial] (selectable, not chosen) or
 * [UnChecked] (not selectable). The page names it [ItemStatus] (Selected, Disabled).
 */
sealed class SelectStatus(private val iconRes: Int) {
    object Checked : SelectStatus(R.drawable.hx_wt_ipo_icon_selected)
    object Partial : SelectStatus(R.drawable.hx_wt_ipo_icon_unselected)
    object UnChecked : SelectStatus(R.drawable.hx_wt_ipo_icon_select_disable)

    /** The state a tap on the row's mark gives. */
    fun next(): SelectStatus = when (this) {
        Checked -> Partial
        Partial -> Checked
        UnChecked -> UnChecked
    }

    fun getIconRes(context: Context): Int = ThemeManager.getDrawableRes(context, iconRes)

    companion object {
        val Selected: SelectStatus get() = Checked
        val Disabled: SelectStatus get() = UnChecked
    }
}

typealias ItemStatus = SelectStatus
