/*
 * Integer type codes 1 to 3 with matching string forms, and nine consecutive integer status codes
 * from 21881 to 21889, shared as public constants.
 */
package unnamed;

public class BusinessCodes {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static final String STR_ONE = "1";
    public static final String STR_TWO = "2";
    public static final String STR_THREE = "3";

    public static final int STATUS_1 = 21881;
    public static final int STATUS_2 = 21882;
    public static final int STATUS_3 = 21883;
    public static final int STATUS_4 = 21884;
    public static final int STATUS_5 = 21885;
    public static final int STATUS_6 = 21886;
    public static final int STATUS_7 = 21887;
    public static final int STATUS_8 = 21888;
    public static final int STATUS_9 = 21889;


}
