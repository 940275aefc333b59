/*
 * A callback that receives a PriceEntry through onYkDataArrive.
 */
package unnamed;

public interface YkDataListener {
    void onYkDataArrive(PriceEntry priceEntry);
}
