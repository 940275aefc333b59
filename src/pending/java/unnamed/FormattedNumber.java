/*
 * Bundles a numeric string with its unit, bounds, scale, decimal format and suffix, built through
 * the nested Builder. Each Builder setter stores one value and returns the same builder for
 * chaining. build() passes the builder to the private constructor, which copies every field
 * through the Builder's static accessors. format() and getValue() both hand the whole object to
 * NumberCalculator, so text and number are computed from the current public fields, which callers
 * may still change after building.
 */
package unnamed;

import com.evtanix.lib.text.DecimalFormat;

public class FormattedNumber {
    public static final String OP_ADD = "add";
    public static final String OP_SUBTRACT = "sub";
    public String value;
    public String unit;
    public double minValue;
    public double maxValue;
    public int scale;
    public DecimalFormat format;
    public String suffix;

    /**
     * Unset settings keep Java defaults: null for value, unit, format and suffix, and 0 for both
     * bounds and scale.
     */
    public static final class Builder {
        private String value;
        private String unit;
        private double minValue;
        private double maxValue;
        private int scale;
        private DecimalFormat format;
        private String suffix;

        public Builder withValue(String value) {
            this.value = value;
            return this;
        }

        public Builder withUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder withMinValue(double minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder withMaxValue(double maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder withScale(int scale) {
            this.scale = scale;
            return this;
        }

        public Builder withFormat(DecimalFormat format) {
            this.format = format;
            return this;
        }

        public Builder withSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        /**
         * Each call makes a new FormattedNumber from the current settings, so one builder can
         * produce several instances.
         */
        public FormattedNumber build() {
            return new FormattedNumber(this);
        }

        /**
         * These static accessors let the outer constructor read the builder's private fields from
         * a builder passed in.
         */
        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static String getUnit(Builder builder) {
            return builder.unit;
        }

        public static double getMinValue(Builder builder) {
            return builder.minValue;
        }

        public static double getMaxValue(Builder builder) {
            return builder.maxValue;
        }

        public static int getScale(Builder builder) {
            return builder.scale;
        }

        public static DecimalFormat getFormat(Builder builder) {
            return builder.format;
        }

        public static String getSuffix(Builder builder) {
            return builder.suffix;
        }

        public Builder() {
        }
    }

    public String format() {
        return NumberCalculator.calculateText(this);
    }

    public double getValue() {
        return NumberCalculator.calculateValue(this);
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private FormattedNumber(FormattedNumber.Builder builder) {
        this.value = Builder.getValue(builder);
        this.unit = Builder.getUnit(builder);
        this.minValue = Builder.getMinValue(builder);
        this.maxValue = Builder.getMaxValue(builder);
        this.scale = Builder.getScale(builder);
        this.format = Builder.getFormat(builder);
        this.suffix = Builder.getSuffix(builder);
    }
}
