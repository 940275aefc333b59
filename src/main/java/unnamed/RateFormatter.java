package unnamed;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 5, 1},
   k = 1,
   xi = 48,
   d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0006\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t"},
   d2 = {"Lcom/evtanix/component/wt/hkstockconnect/utils/RateFormatHelper;", "", "()V", "DEFAULT_DECIMALS", "", "format", "", "rate", "", "library_release"}
)
public final class RateFormatter {
   private static final int DEFAULT_DECIMALS = 4;
   @NotNull
   public static final RateFormatter INSTANCE = new RateFormatter();

   private RateFormatter() {
   }

   @NotNull
   public final String format(double rate) {
      return !Double.isInfinite(rate) && !Double.isInfinite(rate) && !Double.isNaN(rate) ? NumberUtils.formatStringWithDot(String.valueOf(rate), 4, true) : "--";
   }
}
