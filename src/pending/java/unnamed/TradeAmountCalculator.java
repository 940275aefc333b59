package unnamed;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0007\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\u0007"},
   d2 = {"Lcom/evtanix/input/keyboard/calculator/BuyAmountCalculator;", "Lcom/evtanix/input/keyboard/impl/ITradeAmountKeyboard$ITradeAmountCalculator;", "Lcom/evtanix/input/keyboard/impl/ITradeAmountKeyboard$ITradeBuyAmountPremiseMaker;", "calculate", "", "factor", "", "library_release"},
   k = 1,
   mv = {1, 5, 1},
   xi = 48
)
public interface TradeAmountCalculator extends KeyboardContracts.AmountCalculator, KeyboardContracts.BuyAmountPremise {
   @Override
   long calculate(float factor);

   @Metadata(
      mv = {1, 5, 1},
      k = 3,
      xi = 48
   )
   public static final class CalculatorDefaults {
      public static long calculateAmount(@NotNull TradeAmountCalculator $this, float factor) {
         Intrinsics.checkNotNullParameter($this, "this");
         Triple<Double, Double, Integer> parts = $this.getAmountParts();
         double price = ((Number)parts.component1()).doubleValue();
         double volume = ((Number)parts.component2()).doubleValue();
         int unit = ((Number)parts.component3()).intValue();
         if (price == 0.0D || volume == 0.0D || volume <= 0.0D) {
            return 0L;
         }
         double total = price * (double)factor;
         double unitValue = (double)unit * volume;
         if (total < unitValue) {
            return 0L;
         }

         return (long)(total / unitValue) * (long)unit;
      }

      @NotNull
      public static CharSequence toText(@NotNull TradeAmountCalculator $this, long amount) {
         Intrinsics.checkNotNullParameter($this, "this");
         return KeyboardContracts.AmountCalculator.Defaults.toText($this, amount);
      }

      public static boolean isValidInput(@NotNull TradeAmountCalculator $this, @Nullable CharSequence data) {
         Intrinsics.checkNotNullParameter($this, "this");
         return KeyboardContracts.AmountCalculator.Defaults.isValidInput($this, data);
      }
   }
}
