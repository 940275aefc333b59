package com.evtanix.optimize;

/** A data set a loader hands its listeners (StructListener). */
public class DataStruct {
}
