/*
 * Collects shared constants: lowercase JSON and map keys, upper-case type tags, punctuation and
 * unit strings, request-parameter prefixes, time spans and a large set of int codes. Many int
 * names carry the same value as others (ONE and ONE2 through ONE7 are all 1), so comparing against
 * any of them gives the same result. The class has no behaviour; its static final primitives and
 * strings are compile-time constants, so callers inline their values.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConstantKeys {

    /**
     * Ends in an underscore so that a suffix can be appended directly to form a key, e.g.
     * appending "abc" gives "wt_login_abc".
     */
    public static final String WT_LOGIN_PREFIX = "wt_login_";
    public static final String VERSION_KEY = "version";
    public static final String WTID_KEY = "wtid";
    public static final String QSID_KEY = "qsid";
    public static final String COUNT_KEY = "count";
    public static final String YYB_LIST_KEY = "yyblist";
    public static final String YYB_KEY = "yyb";
    public static final String YYB_NAME_KEY = "yybname";
    public static final String YYB_FUNC_KEY = "yybfunc";
    public static final String YYB_TYPE_KEY = "yybtype";
    public static final String ACCOUNT_LIST_KEY = "accountlist";
    public static final String ACCOUNT_KEY = "account";
    public static final String AREA_KEY = "area";
    public static final String QSNAME_KEY = "qsname";
    public static final String PINYIN_KEY = "pinyin";
    /**
     * Holds the same text as ACCOUNT_TYPE_KEY, so either name reads or writes the same entry.
     */
    public static final String ACCOUNT_TYPE_KEY_2 = "accounttype";
    public static final String DTKL_TYPE_KEY = "dtkltype";
    public static final String GETZB_KEY = "getzb";
    public static final String ZZ_TYPE_KEY = "zztype";
    public static final String SELECT_ACCOUNT_NAME_KEY = "selectaccountname";
    public static final String SELECT_ACCOUNT_TYPE_KEY = "selectaccounttype";
    public static final String SELECT_ACCOUNT_NATURE_KEY = "selectaccountnaturetype";
    public static final String COMPWD_KEY = "compwd";
    public static final String SAVE_COMPWD_KEY = "savecompwd";
    /**
     * Same text as the "stockname" key that AllotmentRecord reads and writes, just as
     * STOCK_CODE_KEY matches its "stockcode" key.
     */
    public static final String STOCK_NAME_KEY = "stockname";
    public static final String DIETING_KEY = "dieting";
    public static final String LIXI_KEY = "lixi";
    public static final String LIXI_COLOR_KEY = "lixiColor";
    public static final String ZHANGTING_KEY = "zhangting";
    public static final String FULLPRICE_KEY = "fullprice";
    public static final String FULLPRICE_COLOR_KEY = "fullpriceColor";
    public static final String COULDBUY_KEY = "couldbuy";
    public static final String COULDSALE_KEY = "couldsale";
    public static final String PRICE_KEY = "price";
    public static final String STOCK_CODE_KEY = "stockcode";
    public static final String STOCK_MARKET_KEY = "stockmarket";
    public static final String ONE_HAND_VALUE_KEY = "onehandvalue";
    public static final String STOCK_NAME_CODE_KEY = "stocknamecode";
    public static final String QS_NAME_ACCOUNT_KEY = "qsnameaccount";
    public static final String TRADE_MONEY_KEY = "trademoney";
    public static final String ACCOUNT_TYPE_KEY = "accounttype";
    public static final String TRADE_UNIT_KEY = "tradeunit";
    public static final String COULD_TRADE_UNIT_KEY = "couldTradeUnit";
    /**
     * A run of int values 0 through 8; NINE and NINE_CODE extend it to 9.
     */
    public static final int ZERO_CODE = 0;
    public static final int ONE_CODE = 1;
    public static final int TWO_CODE = 2;
    public static final int THREE_CODE = 3;
    public static final int FOUR_CODE = 4;
    public static final int FIVE_CODE = 5;
    public static final int SIX_CODE = 6;
    public static final int SEVEN_CODE = 7;
    public static final int EIGHT_CODE = 8;
    public static final String ACCESS_TYPE = "ACCESS";
    public static final int NINE = 9;

    /**
     * The upper-case tags below are values that go with TYPE_KEY, such as DIALOG and NOTIFICATION,
     * interleaved with the ints 0 to 4 (ZERO3 to FOUR3).
     */
    public static final String TYPE_KEY = "TYPE";
    public static final int ZERO3 = 0;
    public static final String APPLY_NOTICE_INFO_TYPE = "APPLY_NOTICE_INFO";
    public static final int ONE3 = 1;
    public static final String DIALOG_TYPE = "DIALOG";
    public static final int TWO3 = 2;
    public static final String NOTIFICATION_TYPE = "NOTIFICATION";
    public static final int THREE3 = 3;
    public static final String APPLY_NOTICE_TYPE = "APPLY_NOTICE";
    public static final int FOUR3 = 4;

    public static final int ONE4 = 1;

    public static final int CODE_36614 = 36614;

    public static final int TWO4 = 2;

    public static final int CODE_36615 = 36615;
    public static final int ZERO4 = 0;
    public static final int CODE_36616 = 36616;
    /**
     * SEMICOLON, COMMA, PIPE and the other one-character values are Strings, not chars, so they
     * can be passed straight to split, join and contains.
     */
    public static final String SEMICOLON = ";";

    public static final int NINE_CODE = 9;

    public static final int ONE5 = 1;

    public static final int CODE_36617 = 36617;
    /**
     * 20000 ms is 20 seconds.
     */
    public static final long TIMEOUT_20000_MS = 20000;

    public static final int TWO5 = 2;
    public static final int CODE_36620 = 36620;
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day.
     */
    public static final long ONE_DAY_MS = 86400000;
    public static final int CODE_100 = 100;
    public static final int CODE_36621 = 36621;
    /**
     * 买 is "buy" and CHAR_MAI_OUT's 卖 is "sell"; comparisons with them are exact single-character
     * matches.
     */
    public static final String CHAR_MAI = "买";
    /**
     * A lone % inside a String.format pattern is read as a conversion, so this value has to be
     * passed as an argument or written as %% within a pattern.
     */
    public static final String PERCENT = "%";

    public static final int CODE_2127 = 2127;
    public static final String CHAR_MAI_OUT = "卖";
    public static final String DOUBLE_DASH = "--";
    public static final int CODE_4001 = 4001;
    public static final String CHAR_SHEN = "申";
    /**
     * The empty string is distinct from null: TextUtils.isEmpty treats both as empty, but equals
     * does not.
     */
    public static final String EMPTY_STRING = "";
    public static final int CODE_2105 = 2105;
    public static final String STRING_ONE = "1";

    public static final String SPACE = " ";
    public static final int CODE_2126 = 2126;
    public static final String STRING_TWO = "2";
    public static final String NEWLINE = "\n";
    public static final int CODE_36648 = 36648;
    public static final String STRING_THREE = "3";
    public static final String DOT = ".";
    public static final int CODE_2930 = 2930;
    public static final String STRING_FOUR = "4";
    public static final String UNDERSCORE = "_";
    public static final int CODE_2141 = 2141;
    public static final int ONE6 = 1;
    public static final String AMPERSAND = "&";
    public static final int ZERO5 = 0;
    public static final int TWO6 = 2;
    public static final String EQUALS = "=";
    public static final int ONE7 = 1;
    public static final int CODE_2103 = 2103;
    public static final String STRING_ZERO = "0";
    public static final int CODE_36633 = 36633;
    public static final int CODE_2102 = 2102;
    public static final String COMMA = ",";
    public static final int CODE_36634 = 36634;
    public static final int CODE_2122 = 2122;
    public static final String HASH = "#";
    public static final int CODE_36651 = 36651;
    public static final int CODE_2111 = 2111;
    public static final String DASH = "-";
    /**
     * Each PARAM_*_PREFIX already ends in "=", so a value is appended right after it, e.g.
     * "rowcount=" + 20 gives "rowcount=20".
     */
    public static final String PARAM_REQCTRL_PREFIX = "reqctrl=";
    public static final int CODE_2217 = 2217;
    /**
     * As a regex, String.split reads a bare | as an empty alternation, which is why
     * AllotmentRecord.fromString splits on the escaped form "\\|".
     */
    public static final String PIPE = "|";
    public static final String PARAM_ROWCOUNT_PREFIX = "rowcount=";
    public static final int CODE_2109 = 2109;
    /**
     * Same "-" as DASH.
     */
    public static final String DASH_2 = "-";
    public static final String PARAM_ROLLPAGEID_PREFIX = "rollpageid=";
    public static final int CODE_2167 = 2167;
    public static final String PLUS = "+";
    public static final String PARAM_REQTYPE_PREFIX = "reqtype=";
    public static final int CODE_2168 = 2168;
    public static final String ELLIPSIS = "...";
    public static final int CODE_2025_2 = 2025;
    public static final int CODE_3019 = 3019;
    public static final String COLON = ":";
    public static final int CODE_4223_2 = 4223;
    public static final int CODE_2135 = 2135;
    public static final String ASTERISK = "*";
    public static final int ZERO_2 = 0;
    /**
     * Holds 2135 like CODE_2135, so the two names compare equal.
     */
    public static final int CODE_2135_2 = 2135;
    /**
     * Full-width colon U+FF1A, a different character from COLON, so text that uses one won't match
     * a split or indexOf on the other.
     */
    public static final String COLON_FULLWIDTH_2 = "：";
    public static final int FORTY_2 = 40;
    public static final int CODE_2201 = 2201;
    /**
     * Carriage return plus line feed, the same ending that AllotmentRecord's display format uses.
     */
    public static final String CRLF = "\r\n";
    public static final int CODE_196608_2 = 196608;
    public static final int CODE_2129 = 2129;
    public static final String CR = "\r";

    /**
     * The lowercase values hugangtong and shengangtong are stored as given, so matching against
     * them is case-sensitive.
     */
    public static final String HUGANGTONG_VALUE = "hugangtong";
    public static final int CODE_2128 = 2128;
    public static final String SHENGANGTONG_VALUE = "shengangtong";
    public static final int PAGE_2142 = 2142;
    /**
     * Ideographic comma U+3001, distinct from the ASCII COMMA.
     */
    public static final String IDEOGRAPHIC_COMMA = "、";
    /**
     * Order-related type tags; TYPE_CODE_8 and TYPE_CODE_9 hold their digits as strings, not ints.
     */
    public static final String AUTO_ORDER_TYPE = "AUTO_ORDER";
    public static final int PAGE_2108 = 2108;
    public static final String TYPE_CODE_8 = "8";
    public static final String FLASH_ORDER_TYPE = "FLASH_ORDER";
    public static final int PAGE_2117 = 2117;
    public static final String TYPE_CODE_9 = "9";
    public static final String ORDER_TYPE = "ORDER";
    public static final int PAGE_2124 = 2124;
    public static final int MODE_1 = 1;
    public static final String MODEL_TYPE = "MODEL";
    public static final int PAGE_2125 = 2125;
    public static final int MODE_2 = 2;
    public static final String TODAY_WEITUO_TYPE = "TODAY_WEITUO";
    public static final int PAGE_2139 = 2139;
    public static final int CODE_20 = 20;
    public static final int CODE_36641 = 36641;
    public static final int PAGE_2147 = 2147;
    public static final int CODE_16 = 16;
    /**
     * Quantity unit characters 手, 张 and 股; CHAR_GU's 股 also appears in AllotmentRecord's message.
     */
    public static final String CHAR_SHOU = "手";
    public static final int ZERO = 0;
    public static final int CODE_17 = 17;
    public static final String CHAR_ZHANG = "张";
    public static final int ONE = 1;
    public static final int CODE_18 = 18;
    public static final String CHAR_GU = "股";
    public static final int TWO = 2;

    /**
     * Both page keys share the "pagelist_page_" prefix.
     */
    public static final String PAGE_CODE_KEY = "pagelist_page_code";

    public static final int CODE_3047 = 3047;

    public static final int ONE2 = 1;
    public static final String PAGE_FRAMID_KEY = "pagelist_page_framid";
    public static final int CODE_1835 = 1835;

    public static final int TWO2 = 2;

    public static final int THREE = 3;
    public static final int THREE2 = 3;
    public static final int FOUR = 4;

    public static final int FOUR2 = 4;

    public static final int FIVE = 5;
    public static final int FIVE2 = 5;
    public static final int SIX = 6;

    public static final int SIX2 = 6;

    public static final int SEVEN = 7;
    /**
     * The only negative value here.
     */
    public static final int MINUS_ONE = -1;

    public static final int EIGHT = 8;

    /**
     * SOURCE retention means the compiler discards this memberless marker annotation, so it is
     * absent from class files and invisible to reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantDef {}
}
