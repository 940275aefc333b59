/*
 * A CurveObj that also keeps the price-adjustment type it was requested with.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

/** A stock's K-lines (a CurveObj of daily bars) with the price adjustment they were asked with (0 none, 10 forward). */
public class KlineCurveData extends CurveObj {
    private final int cfqType;

    public KlineCurveData(String code, String market, StuffCurveStruct struct, int cfqType) {
        super(code, market, struct);
        this.cfqType = cfqType;
    }

    public int getCfqType() {
        return cfqType;
    }

    /** The series of a column id, such as 11 the closes. */
    public DateVCurve getCurve(int id) {
        // A column with no data gives null instead of a DateVCurve.
        return getData(id) == null ? null : new DateVCurve(getData(id));
    }
}
