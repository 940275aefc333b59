/*
 * Callback a confirming page implements: leftButton tells which of the two buttons was pressed,
 * and id tells which row.
 */
package com.evtanix.optimize;

/** A page that asks the user to confirm a row: told which button closed the confirmation for that row. */
public interface DialogClickNotifier {
    void notifyDialogClick(boolean leftButton, int id);
}
