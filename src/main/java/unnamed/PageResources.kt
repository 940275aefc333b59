/*
 * Extension functions that read resources through an HXUIController's context; colours go through
 * ThemeManager, and dimensions come back in whole pixels.
 */
package unnamed

import com.evtanix.android.theme.ThemeManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController

/** A page's resources by id, in the page's theme. */
fun HXUIController.getThemeColor(id: Int): Int = ThemeManager.getColor(context, id)

fun HXUIController.getDimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)

fun HXUIController.getString(id: Int): String = context.getString(id)
