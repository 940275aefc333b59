/*
 * Holds integer codes from 22511 to 22530, plus Chinese message templates about subscription
 * quantities, limits, available funds and timeouts. The templates containing %s are for
 * String.format, and each takes one argument.
 */
package unnamed;

public class KzzCommConstants {

    public static final String TAG = "KzzCommUtil";

    public static final int CODE_22511 = 22511;

    public static final int CODE_22519 = 22519;

    public static final int CODE_22520 = 22520;

    public static final int CODE_22522 = 22522;
    public static final int CODE_22521 = 22521;
    public static final int CODE_22523 = 22523;

    public static final int CODE_22524 = 22524;

    public static final int CODE_22516 = 22516;

    public static final int CODE_22517 = 22517;

    public static final int CODE_22518 = 22518;

    public static final int CODE_22530 = 22530;

    public static final String FACE_VALUE_FORMAT = "面值 %s";

    public static final String MAX_SUBSCRIBE_FORMAT = "最大可申购%s张";

    /**
     * OVER_LIMIT_SUBSCRIBE_FORMAT_ALT holds identical text, so either constant yields the same
     * message.
     */
    public static final String OVER_LIMIT_SUBSCRIBE_FORMAT =
            "已超过该债券的申购上限%s张";
    public static final String OVER_LIMIT_SUBSCRIBE_FORMAT_ALT =
            "已超过该债券的申购上限%s张";
    /**
     * %1$s names the first argument explicitly; with one argument it behaves like %s, so passing
     * 10 fills in 10.
     */
    public static final String NEW_BOND_MULTIPLE_FORMAT =
            "新债申购数量必须是%1$s整数倍";
    public static final String INPUT_CORRECT_QUANTITY =
            "请输入正确的申购数量";

    public static final String INPUT_QUANTITY_FORMAT =
            "请输入%s申购数量!";

    public static final String MAX_SELLABLE_FORMAT =
            "最大可配售%s张";

    public static final String REQUEST_TIMEOUT =
            "请求超时";

    public static final String ALREADY_SUBSCRIBED_FORMAT =
            "已申购%s张";

    public static final String AVAILABLE_FUNDS_FORMAT =
            "可用资金 ： %s 元";


}
