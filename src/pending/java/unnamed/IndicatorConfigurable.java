/*
 * Adds to Closeable2 and ChartDataProvider setters for a float-to-long or float-to-int converter
 * and a filter that accepts or rejects character sequences.
 */
package unnamed;

public interface IndicatorConfigurable extends Closeable2, ChartDataProvider {
    void setCalculator(FloatToLongConverter calculator);
    void setCalculator(FloatToIntConverter calculator);
    void setInterceptor(CharSequenceFilter interceptor);

    interface FloatToLongConverter {
        long convert(float v);
    }

    interface FloatToIntConverter {
        int convert(float v);
    }

    interface CharSequenceFilter {
        boolean accept(CharSequence text);
    }
}
