package unnamed;

/** A chart data set's grid lines (CurveDataSet.getGrid); the charts here draw their grid with their scales. */
public class GridModel {
}
