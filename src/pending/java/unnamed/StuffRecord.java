package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.stuffstruct.parser.annotation.StructData;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
    bv = {1, 0, 3},
    d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0006\b'\u0018\0 \u00042\u00020\u0001:\u0002\u0004\bB\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0017\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002H&\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\t"},
    d2 = {"Lrg2;", "", "", "Lrg2$b;", "a", "()Ljava/util/List;", "<init>", "()V", "b", "library_release"},
    k = 1,
    mv = {1, 4, 1}
)
@StuffStruct
public abstract class StuffRecord {
    @NotNull
    public static final StuffRecord.Companion Companion = new StuffRecord.Companion((DefaultConstructorMarker) null);

    @StaticBridge
    @NotNull
    public static final StuffRecord create(@NotNull StuffTableStruct structData) {
        return Companion.create(structData);
    }

    @Nullable
    public abstract List<StuffRecord.StuffItem> getItems();

    @Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u000e\b'\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0011\u0010\u0003\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0011\u0010\u0005\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u0011\u0010\u0006\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0006\u0010\u0004J\u0011\u0010\u0007\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0007\u0010\u0004J\u0011\u0010\b\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\b\u0010\u0004J\u0011\u0010\t\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\t\u0010\u0004J\u0011\u0010\n\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\n\u0010\u0004J\u0011\u0010\u000b\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u000b\u0010\u0004J\u0011\u0010\f\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\f\u0010\u0004J\u000f\u0010\r\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\r\u0010\u0004\u00a8\u0006\u0010"},
        d2 = {"rg2$b", "", "", "e", "()Ljava/lang/String;", "d", "b", "g", "a", "h", "j", "i", "f", "c", "<init>", "()V", "library_release"},
        k = 1,
        mv = {1, 4, 1}
    )
    @StuffStruct.Row
    public abstract static class StuffItem {
        @StructData(
            2118
        )
        @Nullable
        public abstract String getData2118();

        @StructData(
            2108
        )
        @Nullable
        public abstract String getData2108();

        @StructData(3712)
        @NotNull
        public abstract String getData3712();

        @StructData(2102)
        @Nullable
        public abstract String getData2102();

        @StructData(2103)
        @Nullable
        public abstract String getData2103();

        @StructData(2945)
        @Nullable
        public abstract String getData2945();

        @StructData(
            2199
        )
        @Nullable
        public abstract String getData2199();

        @StructData(
            2198
        )
        @Nullable
        public abstract String getData2198();

        @StructData(
            2110
        )
        @Nullable
        public abstract String getData2110();

        @StructData(2129)
        @Nullable
        public abstract String getData2129();
    }

    @Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\t"},
        d2 = {"rg2$a", "", "Lcom/evtanix/middleware/data/mobile/StuffTableStruct;", "structData", "Lrg2;", "a", "(Lcom/evtanix/middleware/data/mobile/StuffTableStruct;)Lrg2;", "<init>", "()V", "library_release"},
        k = 1,
        mv = {1, 4, 1}
    )
    public static final class Companion {
        private Companion() {
        }

        @StaticBridge
        @NotNull
        public final StuffRecord create(@NotNull StuffTableStruct structData) {
            Intrinsics.checkNotNullParameter(structData, "structData");
            return new StuffRecordImpl(structData);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
