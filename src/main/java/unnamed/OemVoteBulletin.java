package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0014\u0010\n\u001a\u00020\u000bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\tR\u0014\u0010\u0010\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\tR \u0010\u0012\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0014R\u0014\u0010\u0015\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\tR\u0014\u0010\u0017\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\t\u00a8\u0006\u0019",
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/bean/OEMVoteBulletinBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsVoteBulletinBean;", "tempData", "", "", "", "(Ljava/util/Map;)V", "bulletinNo", "getBulletinNo", "()Ljava/lang/String;", "hkMarket", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "getHkMarket", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "motionNo", "getMotionNo", "notes", "getNotes", "rowData", "getRowData", "()Ljava/util/Map;", "symbol", "getSymbol", "votesAvailable", "getVotesAvailable", "oem_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class OemVoteBulletin extends AbsVoteBulletinBean {
    @NotNull
    private final Map<Integer, String> rowData;
    @NotNull
    private final String bulletinNo;
    @NotNull
    private final String motionNo;
    @NotNull
    private final String symbol;
    @NotNull
    private final String votesAvailable;
    @NotNull
    private final String notes;
    @NotNull
    private final HKMarket hkMarket;

    public OemVoteBulletin(@NotNull Map<Integer, String> tempData) {
        super();
        Intrinsics.checkNotNullParameter(tempData, "tempData");
        this.rowData = tempData;
        String bulletinNo = this.getRowData().get(2135);
        if (bulletinNo == null) {
            bulletinNo = "";
        }

        this.bulletinNo = bulletinNo;
        String motionNo = this.getRowData().get(2136);
        if (motionNo == null) {
            motionNo = "";
        }

        this.motionNo = motionNo;
        String symbolText = this.getRowData().get(2102);
        if (symbolText == null) {
            symbolText = "";
        }

        this.symbol = symbolText;
        String votesAvailable = this.getRowData().get(2622);
        if (votesAvailable == null) {
            votesAvailable = "";
        }

        this.votesAvailable = votesAvailable;
        String voteNotes = this.getRowData().get(2105);
        if (voteNotes == null) {
            voteNotes = "";
        }

        this.notes = voteNotes;
        this.hkMarket = HKMarket.Companion.fromCode(this.getRowData().get(2167), HKMarket.UNDEFINE);
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    @Override
    @NotNull
    public String getVotesAvailable() {
        return this.votesAvailable;
    }

    @Override
    @NotNull
    public HKMarket getHkMarket() {
        return this.hkMarket;
    }

    @Override
    @NotNull
    public String getBulletinNo() {
        return this.bulletinNo;
    }

    @Override
    @NotNull
    public String getMotionNo() {
        return this.motionNo;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    @NotNull
    public String getNotes() {
        return this.notes;
    }
}
