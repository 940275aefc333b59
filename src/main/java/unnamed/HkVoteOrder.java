package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import java.util.Map;
import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 5, 1},
        k = 1,
        xi = 48,
        d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0018\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003¢\u0006\u0002\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\b\u0010\tR\u0014\u0010\n\u001a\u00020\u000bX\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u000f\u0010\tR\u0014\u0010\u0010\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0011\u0010\tR\u0014\u0010\u0012\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0013\u0010\tR\u0014\u0010\u0014\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0015\u0010\tR\u0014\u0010\u0016\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0017\u0010\tR\u0014\u0010\u0018\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0019\u0010\tR\u0014\u0010\u001a\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u001b\u0010\tR\u0014\u0010\u001c\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u001d\u0010\tR \u0010\u001e\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u001f\u0010 R\u0014\u0010!\u001a\u00020\u0005X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\"\u0010\t¨\u0006#"},
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/bean/OEMVoteOrder;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsVoteOrder;", "tempData", "", "", "", "(Ljava/util/Map;)V", "bulletinNo", "getBulletinNo", "()Ljava/lang/String;", "hkMarket", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "getHkMarket", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "insertDate", "getInsertDate", "insertTime", "getInsertTime", "motionNo", "getMotionNo", "numberAbstain", "getNumberAbstain", "numberAgainst", "getNumberAgainst", "numberFavor", "getNumberFavor", "orderNo", "getOrderNo", "orderStatus", "getOrderStatus", "rowData", "getRowData", "()Ljava/util/Map;", "symbol", "getSymbol", "oem_release"}
)
public final class HkVoteOrder extends AbsVoteOrder {
    @NotNull
    private final Map<Integer, String> rowData;
    @NotNull
    private final String bulletinNo;
    @NotNull
    private final HKMarket hkMarket;
    @NotNull
    private final String insertDate;
    @NotNull
    private final String insertTime;
    @NotNull
    private final String motionNo;
    @NotNull
    private final String numberAbstain;
    @NotNull
    private final String orderNo;
    @NotNull
    private final String numberFavor;
    @NotNull
    private final String numberAgainst;
    @NotNull
    private final String orderStatus;
    @NotNull
    private final String symbol;

    public HkVoteOrder(@NotNull Map<Integer, String> tempData) {
        super();
        this.rowData = tempData;
        String value = this.getRowData().get(2102);
        if (value == null) {
            value = "";
        }

        this.bulletinNo = value;
        this.hkMarket = HKMarket.Companion.fromCode(this.getRowData().get(2108), HKMarket.UNDEFINE);
        value = this.getRowData().get(2002);
        if (value == null) {
            value = "";
        }

        this.insertDate = value;
        value = this.getRowData().get(2001);
        if (value == null) {
            value = "";
        }

        this.insertTime = value;
        value = this.getRowData().get(2622);
        if (value == null) {
            value = "";
        }

        this.motionNo = value;
        value = this.getRowData().get(2135);
        if (value == null) {
            value = "";
        }

        this.numberAbstain = value;
        value = this.getRowData().get(2005);
        if (value == null) {
            value = "";
        }

        this.orderNo = value;
        value = this.getRowData().get(2006);
        if (value == null) {
            value = "";
        }

        this.numberFavor = value;
        value = this.getRowData().get(2007);
        if (value == null) {
            value = "";
        }

        this.numberAgainst = value;
        value = this.getRowData().get(2012);
        if (value == null) {
            value = "";
        }

        this.orderStatus = value;
        value = this.getRowData().get(2008);
        if (value == null) {
            value = "";
        }

        this.symbol = value;
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    @Override
    @NotNull
    public String getMotionNo() {
        return this.motionNo;
    }

    @Override
    @NotNull
    public HKMarket getHkMarket() {
        return this.hkMarket;
    }

    @Override
    @NotNull
    public String getInsertTime() {
        return this.insertTime;
    }

    @Override
    @NotNull
    public String getInsertDate() {
        return this.insertDate;
    }

    @Override
    @NotNull
    public String getNumberAbstain() {
        return this.numberAbstain;
    }

    @Override
    @NotNull
    public String getNumberAgainst() {
        return this.numberAgainst;
    }

    @Override
    @NotNull
    public String getNumberFavor() {
        return this.numberFavor;
    }

    @Override
    @NotNull
    public String getOrderNo() {
        return this.orderNo;
    }

    @Override
    @NotNull
    public String getOrderStatus() {
        return this.orderStatus;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    @NotNull
    public String getBulletinNo() {
        return this.bulletinNo;
    }
}
