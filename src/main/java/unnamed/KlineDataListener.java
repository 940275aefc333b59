/*
 * Two callbacks: one for each data set and one for each engine state change.
 */
package unnamed;

/** Takes a K-line request's data (a CurveDataSet) and the data engine's states (1 preparing, 2 too much, 3 done, 4 stop). */
public interface KlineDataListener {
    void onReceiveData(CurveDataSet curveDataSet);

    void onDataRequestState(int state);
}
