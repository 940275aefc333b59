/*
 * Holds nothing; its constructor takes two arguments and keeps neither.
 */
package com.evtanix.optimize;

/** The collateral transfer page's shareholder-account chooser (its dialog is GdzhDialogRunnable's). */
public class GdzhDialogHelper {
    public GdzhDialogHelper(Object page, Object unused) {
    }
}
