/*
 * Adds nothing to RuntimeParam; both arguments are passed up unchanged.
 */
package com.evtanix.optimize;

/** A page parameter (type 12: an object the page shows) under the name the vote pages use. */
public class ValueParam extends RuntimeParam {
    public ValueParam(int valueType, Object value) {
        super(valueType, value);
    }
}
