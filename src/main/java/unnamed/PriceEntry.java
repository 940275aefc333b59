/*
 * Mutable record pairing a text label with a numeric value and a percentage, all set by the
 * constructor.
 */
package unnamed;

public class PriceEntry {
    public String label;
    public double value;
    public double percent;

    public PriceEntry(String label, double value, double percent) {
        this.label = label;
        this.value = value;
        this.percent = percent;
    }

}
