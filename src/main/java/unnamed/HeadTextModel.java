/*
 * Holds the cursor's bar index, -1 until the first update, together with the curve data that index
 * points into.
 */
package unnamed;

/** The values a K-line head shows: those of the bar at the cursor. */
public class HeadTextModel {
    private int index = -1;
    private CurveObj curveObj;

    public void update(int index, CurveObj curveObj) {
        this.index = index;
        this.curveObj = curveObj;
    }

    public int getIndex() {
        return index;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }
}
