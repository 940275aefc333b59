package unnamed;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.stuffstruct.parser.annotation.StructData;

import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StructEntity
@KotlinMeta(
        bv = {1, 0, 3},
        d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0006\b!\u0018\0 \u00042\u00020\u0001:\u0002\u0004\bB\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0017\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002H&\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\t",
        d2 = {"Lgj2;", "", "", "Lgj2$b;", "a", "()Ljava/util/List;", "<init>", "()V", "b", "library_release"},
        k = 1,
        mv = {1, 4, 2}
)
public abstract class StuffTableRecord {
   @NotNull
   public static final StuffTableRecord.Companion Companion = new StuffTableRecord.Companion((DefaultConstructorMarker)null);

   @JvmStaticMarker
   @NotNull
   public static final StuffTableRecord fromStruct(@NotNull StuffTableStruct struct) {
      return Companion.create(struct);
   }

   @Nullable
   public abstract List<StuffTableRecord.StuffTableRow> getRows();

   @StructEntity.Item
   @KotlinMeta(
      bv = {1, 0, 3},
      d1 = "\0,\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\b'\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u001d\u0010\u001eJ\u0011\u0010\u0003\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0011\u0010\u0005\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u0011\u0010\u0006\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0006\u0010\u0004J\u0011\u0010\u0007\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0007\u0010\u0004J\u0011\u0010\b\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\b\u0010\u0004J\u0011\u0010\t\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\t\u0010\u0004J\u0011\u0010\n\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\n\u0010\u0004J\u000f\u0010\f\u001a\u00020\u000bH'\u00a2\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u000f\u001a\u00020\u000b2\b\u0010\u000e\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0011\u0010\u0011\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0011\u0010\u0004J\u0011\u0010\u0012\u001a\u0004\u0018\u00010\u0002H'\u00a2\u0006\u0004\b\u0012\u0010\u0004J\u000f\u0010\u0014\u001a\u00020\u0013H'\u00a2\u0006\u0004\b\u0014\u0010\u0015J'\u0010\u001b\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0019\u001a\u00020\u00182\b\u0010\u001a\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u001b\u0010\u001c\u00a8\u0006\u001f",
      d2 = {"gj2$b", "", "", "e", "()Ljava/lang/String;", "c", "h", "a", "f", "g", "d", "Lfj2;", "b", "()Lfj2;", "chargeWay", "l", "(Ljava/lang/String;)Lfj2;", "j", "k", "", "i", "()Z", "Lcom/evtanix/middleware/data/mobile/StuffTableStruct;", "struct", "", "position", "value", "m", "(Lcom/evtanix/middleware/data/mobile/StuffTableStruct;ILjava/lang/String;)Z", "<init>", "()V", "library_release"},
      k = 1,
      mv = {1, 4, 2}
   )
   public abstract static class StuffTableRow {
      @StructData(2632)
      @NotNull
      public abstract ChargeWay getChargeWay();

      @StructData(2606)
      @Nullable
      public abstract String getCode();

      @StructData(2622)
      @Nullable
      public abstract String getDate();

      @StructData(
         mode = StructData.Mode.STRUCT,
         value = 4014
      )
      public abstract boolean isEnabled();

      @StructData(100)
      @Nullable
      public abstract String getId();

      @StructData(2623)
      @Nullable
      public abstract String getName();

      @StructData(2645)
      @Nullable
      public abstract String getOrderType();

      @StructData(2630)
      @Nullable
      public abstract String getPrice();

      @StructData(2634)
      @Nullable
      public abstract String getUnit();

      @StructData(2607)
      @Nullable
      public abstract String getSymbol();

      @StructData(2615)
      @Nullable
      public abstract String getRemark();

      @NotNull
      public final ChargeWay parseChargeWay(@Nullable String chargeWay) {
         return ChargeWayParser.parse(chargeWay);
      }

      public final boolean isSwitchOn(@NotNull StuffTableStruct struct, int position, @Nullable String value) {
         Intrinsics.checkNotNullParameter(struct, "struct");
         int[] tableHeadId = struct.getTableHeadId();
         if (tableHeadId != null && ArraysKt___ArraysKt.contains(tableHeadId, 4014)) {
            return Intrinsics.areEqual("1", value);
         } else {
            return true;
         }
      }
   }

   @KotlinMeta(
      bv = {1, 0, 3},
      d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"gj2$a", "", "Lcom/evtanix/middleware/data/mobile/StuffTableStruct;", "struct", "Lgj2;", "a", "(Lcom/evtanix/middleware/data/mobile/StuffTableStruct;)Lgj2;", "<init>", "()V", "library_release"},
      k = 1,
      mv = {1, 4, 2}
   )
   public static final class Companion {
      private Companion() {
      }

      @JvmStaticMarker
      @NotNull
      public final StuffTableRecord create(@NotNull StuffTableStruct struct) {
         Intrinsics.checkNotNullParameter(struct, "struct");
         return new StuffTableRecordImpl(struct);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
