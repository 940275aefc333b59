package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;

import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfoHeadBean;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
   d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001a\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u001a\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0006X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\t\u00a8\u0006\r"},
   d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/withdrawasl/data/OrderInfoHeadBeanOEM;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/withdrawals/data/OrderInfoHeadBean;", "struct", "Lcom/evtanix/middleware/data/mobile/StuffTableStruct;", "(Lcom/evtanix/middleware/data/mobile/StuffTableStruct;)V", "head", "", "", "getHead", "()Ljava/util/List;", "headId", "", "getHeadId", "oem_release"},
   k = 1,
   mv = {1, 5, 1},
   xi = 48
)
public final class TableHeadBean extends OrderInfoHeadBean {
   @NotNull
   private final List<String> head;
   @NotNull
   private final List<Integer> headId;

   public TableHeadBean(@NotNull StuffTableStruct struct) {
      super();
      Intrinsics.checkNotNullParameter(struct, "struct");
      String[] tableHead = struct.getTableHead();
      Intrinsics.checkNotNullExpressionValue(tableHead, "struct.tableHead");
      this.head = ArraysKt.toList(tableHead);
      int[] tableHeadId = struct.getTableHeadId();
      Intrinsics.checkNotNullExpressionValue(tableHeadId, "struct.tableHeadId");
      this.headId = ArraysKt.toList(tableHeadId);
   }

   @Override
   @NotNull
   public List<String> getHead() {
      return this.head;
   }

   @Override
   @NotNull
   public List<Integer> getHeadId() {
      return this.headId;
   }
}
