/*
 * Only these two styles exist; a button takes exactly one of them.
 */
package com.evtanix.android.dialogmanager.api

/** A dialog button's text style: the main (OK) action's, or a cancelling one's. */
enum class TextStyle {
    TEXT_OK,
    TEXT_CANCEL
}
