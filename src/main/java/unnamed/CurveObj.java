/*
 * Turns a reply's string table into numbers once, in the constructor: each column id becomes a
 * double array as long as the reply's row count, looked up later by id. Readers get the stored
 * arrays themselves, and the previous close comes from the first row of its column.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One stock's curve data as the quote server sends it (a "cv" reply, CurveSurfaceView's request):
 * per column id a series, one value a point. Ids: 1 the time (HHmm) or date (yyyyMMdd), 10 the
 * minute's price, 12 the average price, 7/8/9/11 a day's open, high, low and close, 13 the volume,
 * 6 the previous close (the same in every row). The ids are chosen here with the quote stand-in.
 */
public class CurveObj {
    public static final int ID_TIME = 1;
    public static final int ID_PRE_CLOSE = 6;
    public static final int ID_OPEN = 7;
    public static final int ID_HIGH = 8;
    public static final int ID_LOW = 9;
    public static final int ID_PRICE = 10;
    public static final int ID_CLOSE = 11;
    public static final int ID_AVG = 12;
    public static final int ID_VOLUME = 13;

    private final String code;
    private final String market;
    private final String name;
    /**
     * getDataCount and getCount both return this row count.
     */
    private final int count;
    private final Map<Integer, double[]> series = new HashMap<>();

    public CurveObj(String code, String market, StuffCurveStruct struct) {
        this.code = code;
        this.market = market;
        this.name = struct.getCaption();
        this.count = struct.getRow();
        int[] ids = struct.getDataIds();
        // A reply with no ids leaves the object with no series, so getData returns null for every
        // id.
        for (int id : ids != null ? ids : new int[0]) {
            String[] values = struct.getData(id);
            double[] numbers = new double[count];
            // Rows that the column lacks stay 0.0, and values that fail the number test become
            // NaN. With 3 rows and the values "1.5" and "x", the series is 1.5, NaN, 0.0.
            for (int i = 0; i < count && values != null && i < values.length; i++) {
                numbers[i] = StringUtils2.isNumber(values[i]) ? Double.parseDouble(values[i]) : Double.NaN;
            }
            series.put(id, numbers);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public int getDataCount() {
        return count;
    }

    public int getCount() {
        return count;
    }

    /** The column ids the reply carries. */
    public CurveObj getDataIdSet() {
        return this;
    }

    public int[] getIds() {
        // Sorted ascending, since a HashMap's key order is not defined.
        return series.keySet().stream().mapToInt(Integer::intValue).sorted().toArray();
    }

    public DateVCurve getItem(int id) {
        // Wraps null when the column is absent.
        return new DateVCurve(series.get(id));
    }

    /** One column's values. */
    public static class DateVCurve {
        private final double[] values;

        public DateVCurve(double[] values) {
            this.values = values;
        }

        public double[] getValues() {
            return values;
        }
    }

    /** The series of the column id, or null when the reply has none. */
    public double[] getData(int id) {
        return series.get(id);
    }

    /** The times or dates of the points. */
    public double[] getDateSeries() {
        return series.get(ID_TIME);
    }

    public double getPreClose() {
        double[] pre = series.get(ID_PRE_CLOSE);
        // NaN when the column is missing or the reply has no rows.
        return pre != null && count > 0 ? pre[0] : Double.NaN;
    }
}
