package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import java.util.Map;
import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0012\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0014\u0010\n\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\tR\u0014\u0010\f\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\tR\u0014\u0010\u000e\u001a\u00020\u000fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u0014\u0010\u0012\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\tR\u0014\u0010\u0014\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\tR\u0014\u0010\u0016\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\tR\u0014\u0010\u0018\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\tR\u0014\u0010\u001a\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\tR \u0010\u001c\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\u001eR\u0014\u0010\u001f\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b \u0010\t\u00a8\u0006!",
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/bean/OEMCompanyConductOrderBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsCompanyConductOrderBean;", "tempData", "", "", "", "(Ljava/util/Map;)V", "conductNo", "getConductNo", "()Ljava/lang/String;", "entrustType", "getEntrustType", "hkBusinessType", "getHkBusinessType", "hkMarket", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "getHkMarket", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "inserDate", "getInserDate", "insertTime", "getInsertTime", "orderNo", "getOrderNo", "orderStatus", "getOrderStatus", "quantity", "getQuantity", "rowData", "getRowData", "()Ljava/util/Map;", "symbol", "getSymbol", "oem_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class OEMCompanyConductOrderBean extends AbstractHkOrderBean {

    @NotNull
    private final Map<Integer, String> rowData;

    @NotNull
    private final String conductNo;

    @NotNull
    private final HKMarket hkMarket;

    @NotNull
    private final String symbol;

    @NotNull
    private final String inserDate;

    @NotNull
    private final String orderNo;

    @NotNull
    private final String entrustType;

    @NotNull
    private final String hkBusinessType;

    @NotNull
    private final String quantity;

    @NotNull
    private final String insertTime;

    @NotNull
    private final String orderStatus;

    public OEMCompanyConductOrderBean(@NotNull Map<Integer, String> tempData) {
        super();
        rowData = tempData;
        String conductNoValue = getRowData().get(2102);
        if (conductNoValue == null) conductNoValue = "";
        conductNo = conductNoValue;
        hkMarket = HKMarket.Companion.fromCode(getRowData().get(2167), HKMarket.UNDEFINE);
        String symbolValue = getRowData().get(2002);
        if (symbolValue == null) symbolValue = "";
        symbol = symbolValue;
        String inserDateValue = getRowData().get(2001);
        if (inserDateValue == null) inserDateValue = "";
        inserDate = inserDateValue;
        String orderNoValue = getRowData().get(2135);
        if (orderNoValue == null) orderNoValue = getRowData().get(2137);
        if (orderNoValue == null) orderNoValue = "";
        orderNo = orderNoValue;
        String entrustTypeValue = getRowData().get(2005);
        if (entrustTypeValue == null) entrustTypeValue = "";
        entrustType = entrustTypeValue;
        String hkBusinessTypeValue = getRowData().get(2719);
        if (hkBusinessTypeValue == null) hkBusinessTypeValue = getRowData().get(2003);
        if (hkBusinessTypeValue == null) hkBusinessTypeValue = "";
        hkBusinessType = hkBusinessTypeValue;
        String quantityValue = getRowData().get(2004);
        if (quantityValue == null) quantityValue = "";
        quantity = quantityValue;
        String insertTimeValue = getRowData().get(2135);
        if (insertTimeValue == null) insertTimeValue = "";
        insertTime = insertTimeValue;
        String orderStatusValue = getRowData().get(2010);
        if (orderStatusValue == null) orderStatusValue = "";
        orderStatus = orderStatusValue;
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    @Override
    @NotNull
    public String getOrderNo() {
        return this.orderNo;
    }

    @Override
    @NotNull
    public String getQuantity() {
        return this.quantity;
    }

    @Override
    @NotNull
    public String getHkBusinessType() {
        return this.hkBusinessType;
    }

    @Override
    @NotNull
    public HKMarket getHkMarket() {
        return this.hkMarket;
    }

    @Override
    @NotNull
    public String getInserDate() {
        return this.inserDate;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    @NotNull
    public String getInsertTime() {
        return this.insertTime;
    }

    @Override
    @NotNull
    public String getOrderStatus() {
        return this.orderStatus;
    }

    @Override
    @NotNull
    public String getEntrustType() {
        return this.entrustType;
    }

    @Override
    @NotNull
    public String getConductNo() {
        return this.conductNo;
    }
}
