/*
 * Reads the latest amount and price from LiveData on every convert call, so each result follows
 * those values with nothing cached.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

/**
 * Turns a factor into a whole multiple of lotSize, based on the current amount and price values.
 */
public class BalanceLotCalculator implements IndicatorConfigurable.FloatToIntConverter {

    private LiveData<Double> amountData;

    private LiveData<Double> priceData;

    private int lotSize;

    public BalanceLotCalculator(LiveData<Double> amountData, @NonNull LiveData<Double> priceData) {
        this(amountData, priceData, 1);
    }

    public BalanceLotCalculator(LiveData<Double> amountData, @NonNull LiveData<Double> priceData, @IntRange(from = 1) int lotSize) {
        this.amountData = amountData;
        this.priceData = priceData;
        this.lotSize = lotSize;
    }

    @Override
    public int convert(float factor) {

        Double amount = amountData.getValue();
        Double price = priceData.getValue();

        // Missing data or a non-positive price gives 0, which also keeps the division below away
        // from zero.
        if (amount == null || price == null || price <= 0) {
            return 0;
        }

        double balance = factor * amount;
        double minBalance = (double) lotSize * price;

        if (balance < minBalance) {
            return 0;
        }

        // Truncates to whole lots: factor 0.5, amount 10000, price 12.5 and lotSize 100 give
        // balance 5000 and lot cost 1250, so 4 lots, or 400.
        return (int) (balance / minBalance) * lotSize;
    }

}
