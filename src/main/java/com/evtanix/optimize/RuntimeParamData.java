/*
 * An immutable holder: the id is fixed at construction and only read afterwards through getId.
 */
package com.evtanix.optimize;

/** The value of a type-30 runtime parameter: the id of what the page is asked to do. */
public class RuntimeParamData {

    private final int id;

    public RuntimeParamData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
