/*
 * Holds the string constants other code shares: six-digit FUNC_CODE and ACCOUNT_TYPE values, a
 * business type code, key names for market, stock, message and phone fields, and page source tags.
 * None of it has behaviour. Each value is a compile-time constant that javac copies into the
 * classes that read it, so a changed value only reaches classes that are recompiled.
 */
package unnamed;

public class ProtocolConstants {
    /**
     * Each FUNC_CODE name repeats its own value, so a name and its string must change together.
     * The codes stay six-character strings because an int would drop the leading zeros.
     */
    public static final String FUNC_CODE_004208 = "004208";
    public static final String FUNC_CODE_004209 = "004209";
    public static final String FUNC_CODE_004021 = "004021";
    public static final String FUNC_CODE_004210 = "004210";
    public static final String FUNC_CODE_004203 = "004203";


    public static final String FUNC_CODE_001210 = "001210";

    /**
     * An annotation type with no members and no retention or target meta-annotation, so it
     * defaults to class-file retention and cannot be read by reflection at run time.
     */
    public @interface ConstKey {
    }

    /**
     * The text is written as Unicode escapes, which javac resolves before compiling, so the
     * constant holds the characters themselves and not the backslash sequences.
     */
    public static final String EXIT_WEITUO_LABEL = "\u9000\u51fa\u59d4\u6258";


    /**
     * 市场id
     */
    public static final String MARKET_ID = "marketid";

    public static final String BCODE_KEY = "bcode";

    public static final String BNAME_KEY = "bname";

    public static final String EXT_ARGS_KEY = "ext_args";

    public static final String EP_BCODE_KEY = "ep_bcode";

    public static final String EP_BNAME_KEY = "ep_bname";

    /**
     * This key is camel case while EXT_ARGS_KEY is snake case, so the two are not a plain prefix
     * pair and must be matched exactly as written.
     */
    public static final String EP_EXT_ARGS_KEY = "ep_extArgs";

    public static final String EP_LABEL_KEY = "ep_label";

    public static final String FUNC_CODE_001015 = "001015";

    public static final String FUNC_CODE_001601 = "001601";

    public static final String FUNC_CODE_001602 = "001602";

    public static final String FUNC_CODE_001501 = "001501";

    public static final String FUNC_CODE_004003 = "004003";
    public static final String FUNC_CODE_004004 = "004004";
    public static final String FUNC_CODE_004005 = "004005";

    public static final String FUNC_CODE_004006 = "004006";

    public static final String FUNC_CODE_004008 = "004008";
    public static final String FUNC_CODE_004002 = "004002";

    public static final String FUNC_CODE_004001 = "004001";

    public static final String FUNC_CODE_004020 = "004020";

    public static final String FUNC_CODE_004007 = "004007";
    public static final String FUNC_CODE_004009 = "004009";

    public static final String FUNC_CODE_004014 = "004014";


    /**
     * Distinct from STOCK_CODE ("stock_code") further down; the two spellings are separate keys
     * and cannot stand in for each other.
     */
    public static final String STOCK_CODE_CAMEL ="stockCode";

    public static final String STOCK_NAME_CAMEL ="stockName";

    public static final String FUNC_CODE_004015 ="004015";

    public static final String FUNC_CODE_004016 ="004016";

    public static final String FUNC_CODE_004010 = "004010";

    public static final String FUNC_CODE_004019 = "004019";


    /**
     * Account type codes are six-digit strings and, like the function codes, each name repeats its
     * value.
     */
    public static final String ACCOUNT_TYPE_200000 = "200000";

    public static final String ACCOUNT_TYPE_100000 = "100000";

    public static final String ACCOUNT_TYPE_300000 = "300000";


    public static final String ACCOUNT_TYPE_400000 = "400000";


    public static final String ACCOUNT_TYPE_500000 = "500000";


    /**
     * Kept as a string so the leading zero of the three-character code survives.
     */
    public static final String BUSINESS_TYPE_011 = "011";
    public static final String MESSAGE_DETAIL = "message_detail";
    public static final String MSG_ID = "msg_id";
    public static final String HANGQING_SOURCE = "hangqing";
    public static final String ZIXUN_SOURCE = "zixun";
    public static final String PAGE_FROM = "page_from";
    public static final String STOCK_CODE = "stock_code";
    public static final String PHONE = "phone";


}
