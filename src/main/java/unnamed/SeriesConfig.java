package unnamed;

/** A chart data set's series settings (CurveDataSet.getSeries); no chart here sets any. */
public class SeriesConfig {
}
