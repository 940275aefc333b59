package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfoHeadBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/IHeadBean;", "()V", "Companion", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public abstract class DeliveryOrderInfoHeadBean implements IHeadBean {

    @Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0012\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a"}, d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfoHeadBean$Companion;", "", "()V", "EMPTY", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfoHeadBean;", "getEMPTY", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfoHeadBean;", "KEY_BUSINESS_TYPE", "", "KEY_COMMISSION", "KEY_CURRENT_AMOUNT", "KEY_DEAL_DATE", "KEY_DEAL_TIME", "KEY_EXCHANGE_ID", "KEY_FEES", "KEY_OCCURRENCE_AMOUNT", "KEY_PRICE", "KEY_QUANTITY", "KEY_STAMP_TAX", "KEY_STOCK_BALANCE", "KEY_STOCK_HOLDER", "KEY_SYMBOL", "KEY_SYMBOL_NAME", "KEY_TRADE_AMOUNT", "KEY_TRADE_NO", "KEY_TRANSFER_FEES", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        private Companion() {
        }

        /**
         * Get empty object.
         */
        @NotNull
        public final DeliveryOrderInfoHeadBean getEMPTY() {
            return EMPTY;
        }
    }

    public DeliveryOrderInfoHeadBean() {
    }

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public static final DeliveryOrderInfoHeadBean EMPTY = new DeliveryOrderInfoHeadBean() {
        @Override
        @NotNull
        public List<Integer> getColumnIds() {
            List<Integer> list = new ArrayList<>();
            list.add(Integer.valueOf(FIELD_DEAL_DATE));
            list.add(Integer.valueOf(FIELD_DEAL_TIME));
            list.add(Integer.valueOf(FIELD_SYMBOL));
            list.add(Integer.valueOf(FIELD_SYMBOL_NAME));
            list.add(Integer.valueOf(FIELD_BUSINESS_NAME));
            list.add(Integer.valueOf(FIELD_PRICE));
            list.add(Integer.valueOf(FIELD_QUANTITY));
            list.add(Integer.valueOf(FIELD_TRADE_AMOUNT));
            list.add(Integer.valueOf(FIELD_OCCURRENCE_AMOUNT));
            list.add(Integer.valueOf(FIELD_COMMISSION_CODE));
            list.add(Integer.valueOf(FIELD_STAMP_TAX_CODE));
            list.add(Integer.valueOf(FIELD_CASH_BALANCE));
            list.add(Integer.valueOf(FIELD_STOCK_BALANCE));
            list.add(Integer.valueOf(FIELD_TRADE_NO));
            list.add(Integer.valueOf(FIELD_HOLDER_NO));
            list.add(Integer.valueOf(FIELD_MARKET));
            return list;
        }

        @Override
        @NotNull
        public List<String> getColumnNames() {
            List<String> list = new ArrayList<>();
            list.add("发生日期");
            list.add("成交时间");
            list.add("证券代码");
            list.add("证券名称");
            list.add("业务名称");
            list.add("成交均价");
            list.add("成交数量");
            list.add("成交金额");
            list.add("发生金额");
            list.add("佣金");
            list.add("印花税");
            list.add("资金本次余额");
            list.add("股份本次余额");
            list.add("成交编号");
            list.add("股东帐号");
            list.add("市场");
            return list;
        }
    };

    public static final int FIELD_SYMBOL = 2102;
    public static final int FIELD_SYMBOL_NAME = 2103;
    public static final int FIELD_BUSINESS_NAME = 2109;
    public static final int FIELD_PRICE = 2129;
    public static final int FIELD_QUANTITY = 2128;
    public static final int FIELD_TRADE_AMOUNT = 2131;
    public static final int FIELD_COMMISSION_CODE = 2132;
    public static final int FIELD_STAMP_TAX_CODE = 2133;
    public static final int FIELD_NONE = 0;
    public static final int FIELD_FEES_CODE = 3826;
    public static final int FIELD_CASH_BALANCE = 2160;
    public static final int FIELD_TRADE_NO = 2135;
    public static final int FIELD_HOLDER_NO = 2106;
    public static final int FIELD_MARKET = 2108;
    public static final int FIELD_OCCURRENCE_AMOUNT = 10000;
    public static final int FIELD_STOCK_BALANCE = 10001;

    public static final DeliveryOrderInfoHeadBean getEMPTY() {
        return EMPTY;
    }

    // 发生日期
    public static final int FIELD_DEAL_DATE = 2141;

    // 成交时间
    public static final int FIELD_DEAL_TIME = 2142;
}
