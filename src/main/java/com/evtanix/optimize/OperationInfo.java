/*
 * Mutable holder with public fields that start at 0 or null and are filled in directly; the
 * constructor does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

/** The first page's operation logo as the operation server describes it: state, id, image and link. */
public class OperationInfo {
    public int state;
    public int id;
    public String imgUrl;
    public String locationUrl;

    public OperationInfo(FirstPageQS page, Object unused) {
    }
}
