/*
 * Adds to RuntimeParam a typed view of the value for when that value is a Bundle.
 */
package com.evtanix.optimize;

import android.os.Bundle;

/** A page parameter of a frame request under the older pages' name: a value type and the value. */
public class ActionParam extends RuntimeParam {
    /** The value when it is a bundle of extras, else null. */
    public final Bundle bundle;

    public ActionParam(int valueType, Object value) {
        super(valueType, value);
        // instanceof is false for null, so a null value also leaves bundle null.
        bundle = value instanceof Bundle ? (Bundle) value : null;
    }
}
