/*
 * Holds no logic: the nested holder is a plain public array field that callers fill and read
 * directly.
 */
package com.evtanix.android.component.curve.view;

/** A chart's overlay part: only its data holder is named (the index overlay hands one to each chart). */
public class FenshiOverLayComponent {

    /** The codes a chart's overlay labels stand for (the index overlay's indexes). */
    public static class OverLayDataHolder {
        public String[] stockCodes;
    }
}
