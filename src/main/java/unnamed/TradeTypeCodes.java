/*
 * Holds four integer ids and two switch lookups that turn numeric order-type and fund-type codes
 * into short string tags. Unknown codes give an empty string.
 */
package unnamed;

/**
 * 交易相关的一些常量定义
 */
public class TradeTypeCodes {
    /**
     * Fixed numeric ids for callers; nothing in this class reads them.
     */
    public static final int ID_ORDER_RECORD = 32657;
    public static final int ID_FUND_RECORD = 2219;
    public static final int ID_ORDER_TYPE_QUERY = 3795;
    public static final int ID_FUND_TYPE_QUERY = 36676;

    /**
     * Only codes 1 to 9, 16 and 17 have a tag. Any other code, such as 0, 10 to 15 or a negative
     * value, returns the empty string, so callers must check for it. For example, 3 returns "wssg"
     * and 12 returns "".
     */
    public static String getOrderTypeTag(int wtlb) {
        String tag = "";
        switch (wtlb) {
            case 1:
                tag = "sg";
                break;
            case 2:
                tag = "rg";
                break;
            case 3:
                tag = "wssg";
                break;
            case 4:
                tag = "kssg";
                break;
            case 5:
                tag = "kjsg";
                break;
            case 6:
                tag = "wsxjrg";
                break;
            case 7:
                tag = "wxxjrg";
                break;
            case 8:
                tag = "wxgprg";
                break;
            case 9:
                tag = "kswxgprg";
                break;
            case 16:
                tag = "fc";
                break;
            case 17:
                tag = "hb";
                break;
            default:
                break;
        }
        return tag;
    }

    /**
     * Follows the same pattern for fund codes 1 to 4; for example, 4 gives "jj_hb" and 5 gives "".
     */
    public static String getFundTypeTag(int dmjd) {
        String tag = "";
        switch (dmjd) {
            case 1:
                tag = "jj_etf";
                break;
            case 2:
                tag = "jj_cn";
                break;
            case 3:
                tag = "jj_lof";
                break;
            case 4:
                tag = "jj_hb";
                break;
            default:
                break;
        }
        return tag;
    }
}
