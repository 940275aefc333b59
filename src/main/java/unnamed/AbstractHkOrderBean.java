package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0013\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0014\u0010\t\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0014\u0010\u000b\u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0014\u0010\u000f\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0014\u0010\u0011\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006R\u0014\u0010\u0013\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0006R\u0014\u0010\u0015\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0006R\u0014\u0010\u0017\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0006R\u0014\u0010\u0019\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u0006R\u0014\u0010\u001b\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0006R\u0014\u0010\u001d\u001a\u00020\u0004X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u0006\u00a8\u0006\u001f", d2 = {
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsCompanyConductOrderBean;",
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/IDataBean;",
        "()V",
        "conductNo",
        "",
        "getConductNo",
        "()Ljava/lang/String;",
        "entrustType",
        "getEntrustType",
        "hkBusinessType",
        "getHkBusinessType",
        "hkMarket",
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;",
        "getHkMarket",
        "()Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;",
        "inserDate",
        "getInserDate",
        "insertTime",
        "getInsertTime",
        "orderNo",
        "getOrderNo",
        "orderStatus",
        "getOrderStatus",
        "quantity",
        "getQuantity",
        "symbol",
        "getSymbol",
        "tradeNo",
        "getTradeNo",
        "tradeTime",
        "getTradeTime",
        "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public abstract class AbstractHkOrderBean implements IConductOrderBean {

    @NotNull
    private final String conductNo;
    @NotNull
    private final String entrustType;
    @NotNull
    private final HKMarket hkMarket;
    @NotNull
    private final String orderNo;
    @NotNull
    private final String quantity;
    @NotNull
    private final String symbol;
    @NotNull
    private final String tradeNo;
    @NotNull
    private final String tradeTime;
    @NotNull
    private final String insertTime;
    @NotNull
    private final String hkBusinessType;
    @NotNull
    private final String orderStatus;
    @NotNull
    private final String insertDate;

    public AbstractHkOrderBean() {
        this.conductNo = "";
        this.hkMarket = HKMarket.UNDEFINE;
        this.entrustType = "";
        this.hkBusinessType = "";
        this.orderNo = "";
        this.tradeNo = "";
        this.symbol = "";
        this.tradeTime = "";
        this.insertTime = "";
        this.orderStatus = "";
        this.quantity = "";
        this.insertDate = "";
    }

    @NotNull
    public String getTradeNo() {
        return this.tradeNo;
    }

    @NotNull
    public String getInsertTime() {
        return this.insertTime;
    }

    @NotNull
    public String getTradeTime() {
        return this.tradeTime;
    }

    @NotNull
    public HKMarket getHkMarket() {
        return this.hkMarket;
    }

    @NotNull
    public String getOrderNo() {
        return this.orderNo;
    }

    @NotNull
    public String getHkBusinessType() {
        return this.hkBusinessType;
    }

    @NotNull
    public String getQuantity() {
        return this.quantity;
    }

    @NotNull
    public String getInserDate() {
        return this.insertDate;
    }

    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @NotNull
    public String getConductNo() {
        return this.conductNo;
    }

    @NotNull
    public String getOrderStatus() {
        return this.orderStatus;
    }

    @NotNull
    public String getEntrustType() {
        return this.entrustType;
    }
}
