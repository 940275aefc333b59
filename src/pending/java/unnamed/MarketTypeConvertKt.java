package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.component.wt.appropriate.core.MarketType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003",
        d2 = {"toAppropriateMarketType", "Lcom/evtanix/component/wt/appropriate/core/MarketType;", "Lcom/evtanix/component/base/utils/TradeMarketType;", "library_release"},
        k = 2,
        mv = {1, 5, 1},
        xi = 48
)
public final class MarketTypeConvertKt {
    @NotNull
    public static final MarketType toAppropriateMarketType(@NotNull TradeMarketType tradeMarketType) {
        Intrinsics.checkNotNullParameter(tradeMarketType, "<this>");
        switch(tradeMarketType) {
            case UNDEFINE:
                return MarketType.Undefine;
            case SHA:
                return MarketType.SHA;
            case SHB:
                return MarketType.SHB;
            case SZA:
                return MarketType.SZA;
            case SZB:
                return MarketType.SZB;
            case SBA:
                return MarketType.SBA;
            case SBB:
                return MarketType.SBB;
            case HGT:
                return MarketType.HGT;
            case SGT:
                return MarketType.SGT;
            case BJS:
                return MarketType.BJS;
        }
        
        throw new NoWhenBranchMatchedException();
    }
}
