package unnamed;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.stuffstruct.parser.annotation.StructData;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0007\b'\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0004H'J\n\u0010\u0005\u001a\u0004\u0018\u00010\u0004H'J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0004H'J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0004H'J\n\u0010\b\u001a\u0004\u0018\u00010\u0004H'J\n\u0010\t\u001a\u0004\u0018\u00010\u0004H'\u00a8\u0006\u000b", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/query/data/QuotaQueryCtrlInfo;",
        "", "()V", "hgtInitQuota", "", "hgtQuotaStatus", "hgtRemainQuota", "sgtInitQuota", "sgtQuotaStatus",
        "sgtRemainQuota", "Companion", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
@StuffParser
public abstract class QuotaQueryInfo {
    
    @NotNull
    public static final QuotaQueryInfo.Companion Companion = new Companion();
    
    @StructData(value = 34819)
    @Nullable
    public abstract java.lang.String getHgtInitQuota();
    
    @StructData(value = 34830)
    @Nullable
    public abstract java.lang.String getHgtRemainQuota();
    
    @StructData(value = 34820)
    @Nullable
    public abstract java.lang.String getSgtInitQuota();
    
    @StructData(value = 34831)
    @Nullable
    public abstract java.lang.String getSgtRemainQuota();
    
    @StructData(value = 34833)
    @Nullable
    public abstract java.lang.String getHgtQuotaStatus();
    
    @StructData(value = 34832)
    @Nullable
    public abstract java.lang.String getSgtQuotaStatus();
    
    @JvmStatic
    @NotNull
    public static final QuotaQueryInfo fromStruct(@NotNull StuffCtrlStruct struct) {
        return Companion.parseData(struct);
    }
    
    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/query/data/QuotaQueryCtrlInfo$Companion;",
            "", "()V", "parseData", "Lcom/evtanix/component/wt/hkstockconnect/query/data/QuotaQueryCtrlInfo;", "struct",
            "Lcom/evtanix/middleware/data/mobile/StuffCtrlStruct;", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        
        private Companion() {
        }
        
        @JvmStatic
        @NotNull
        public final QuotaQueryInfo parseData(@NotNull StuffCtrlStruct struct) {
            return new QuotaQueryInfoImpl(struct);
        }
    }
}
