/*
 * Read-only accessors that a chart view queries while drawing. getValue returns a boxed Float so
 * that a missing point can be null, while the other values are primitives.
 */
package com.evtanix.optimize;

/** The data a line chart (xinan ChartView) draws: its points, axes, labels and the share of the view it fills. */
public interface ChartAdapter {
    boolean isEmpty();

    int getCount();

    /** The point's value, or null where the series has none. */
    Float getValue(int position);

    float getMinValue();

    float getYStep();

    int getYCount();

    int getXCount();

    int getXOffset();

    float getWidthRatio();

    float getHeightRatio();

    String getTitle();

    String getXAxisLabel();

    String[] getXLabels();
}
