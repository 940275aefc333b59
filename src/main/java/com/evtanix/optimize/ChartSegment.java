/*
 * Static boxed fields, so every caller reads and overwrites the same pair.
 */
package com.evtanix.optimize;

/** The screen y of the chart segment being drawn: its start and end point, null where the series has no value. */
public class ChartSegment {
    public static Float startY;
    public static Float endY;
}
