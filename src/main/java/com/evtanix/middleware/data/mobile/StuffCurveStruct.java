/*
 * Adds only a constructor, which passes memoryData on to the table struct.
 */
package com.evtanix.middleware.data.mobile;

/**
 * A curve reply ("cv" header): the same cell layout as a table, its columns being the curve's
 * series.
 */
public class StuffCurveStruct extends StuffTableStruct {
    public StuffCurveStruct(boolean memoryData) {
        super(memoryData);
    }
}
