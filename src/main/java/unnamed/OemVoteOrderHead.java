package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 5, 1},
        k = 1,
        d1 = {"\u0000&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004R\u001a\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\b\u0010\tR\u001a\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0006X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\f\u0010\t¨\u0006\r"},
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/bean/OEMVoteOrderHead;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsVoteOrderHead;", "struct", "Lcom/evtanix/middleware/data/mobile/StuffTableStruct;", "(Lcom/evtanix/middleware/data/mobile/StuffTableStruct;)V", "head", "", "", "getHead", "()Ljava/util/List;", "headId", "", "getHeadId", "oem_release"},
        xi = 48
)
public final class OemVoteOrderHead extends VoteOrderHeadBase {

    @NotNull
    private final List<Integer> headId;
    @NotNull
    private final List<String> head;

    public OemVoteOrderHead(@NotNull StuffTableStruct struct) {
        super();

        Intrinsics.checkNotNullParameter(struct, "struct");

        String[] tableHead = struct.getTableHead();
        Intrinsics.checkNotNullExpressionValue(tableHead, "struct.tableHead");

        head = ArraysKt.toList(tableHead);

        int[] headId = struct.getTableHeadId();
        Intrinsics.checkNotNullExpressionValue(headId, "struct.tableHeadId");
        this.headId = ArraysKt.toList(headId);
    }

    @Override
    public @NotNull List<Integer> getHeadId() {
        return this.headId;
    }

    @Override
    public @NotNull List<String> getHead() {
        return this.head;
    }
}
