/*
 * Supplies an order table's column layout through IHeadBean as integer keys paired with display
 * titles. The shared instance, reached through companion.getEMPTY(), returns eleven keys and
 * eleven titles in matching order, so each title labels the key at the same index. The constants
 * are the keys callers look up.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public abstract class OrderHeadColumns implements IHeadBean {

    public static final int KEY_CONDUCT_NO = 2137;
    public static final int KEY_QUANTITY = 2005;
    public static final int KEY_BUSINESS_TYPE_TWO = 2003;
    public static final int KEY_BULLETIN_NO = 2135;
    public static final int KEY_INSERT_DATE = 2001;
    public static final int KEY_INSERT_TIME = 2002;
    public static final int KEY_EXCHANGEID = 2108;
    public static final int KEY_SYMBOL = 2102;
    public static final int KEY_ENTRUST_TYPE = 2004;
    public static final int KEY_BUSINESS_TYPE = 2719;
    public static final int KEY_MARKET_ID = 2167;
    public static final int KEY_ORDER_STATUS = 2010;


    /**
     * Built once when the class loads; each getter builds a new list on every call, so a caller
     * can change its list without affecting other callers.
     */
    private static final OrderHeadColumns EMPTY = new OrderHeadColumns() {

        @NotNull
        @Override
        public List<Integer> getColumnKeys() {
            // This order is the column order; reordering keys without reordering the titles in
            // getColumnTitles mislabels columns.
            List<Integer> columnList = new ArrayList<>();
            columnList.add(KEY_SYMBOL);
            columnList.add(KEY_EXCHANGEID);
            columnList.add(KEY_INSERT_DATE);
            columnList.add(KEY_INSERT_TIME);
            columnList.add(KEY_CONDUCT_NO);
            columnList.add(KEY_QUANTITY);
            columnList.add(KEY_BUSINESS_TYPE);
            columnList.add(KEY_ENTRUST_TYPE);
            columnList.add(KEY_BULLETIN_NO);
            columnList.add(KEY_ORDER_STATUS);
            columnList.add(KEY_MARKET_ID);
            return columnList;
        }

        @NotNull
        @Override
        public List<String> getColumnTitles() {
            // Must match getColumnKeys in length and order: index 0 titles KEY_SYMBOL and index 10
            // titles KEY_MARKET_ID.
            List<String> strings = new ArrayList<>();
            strings.add("证券代码");
            strings.add("交易市场");
            strings.add("委托日期");
            strings.add("委托时间");
            strings.add("公司行为代码");
            strings.add("申报数量");
            strings.add("业务类型");
            strings.add("申报类型");
            strings.add("委托编号");
            strings.add("委托状态");
            strings.add("市场代码");
            return strings;
        }
    };

    public static final Companion companion = new Companion(null);


    public static final class Companion {
        private Companion() {
        }

        public final OrderHeadColumns getEMPTY() {
            return EMPTY;
        }

        /**
         * Ignores the marker and calls the private constructor; the public companion field is
         * built through it.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
