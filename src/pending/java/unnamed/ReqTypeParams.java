/*
 * A request parameter keyed by REQ_TYPE_KEY that renders either through the base class or, when
 * the alternate flag is set, through getAlternateString. The constructor taking a wrapped request
 * always turns the alternate form on, the boolean constructor lets the caller choose, and the
 * plain constructor keeps the base rendering. The FLAG_ constants are fixed values for callers to
 * pass.
 */
package unnamed;

public class ReqTypeParams extends BaseRequest{
    public final static int FLAG_327680 = 327680;
    public final static int FLAG_393216 = 393216;
    public final static int FLAG_458752 = 458752;
    public final static int FLAG_524288 = 524288;


    public final static int FLAG_589824 = 589824;

    public final static int FLAG_655360 = 655360;
    public final static int FLAG_720896 = 720896;
    public final static int FLAG_786432 = 786432;
    public final static int FLAG_851968 = 851968;
    public final static int FLAG_4194304 = 4194304;

    public final static int FLAG_917504 = 917504;

    public final static int FLAG_983040 = 983040;
    public final static int FLAG_1048576 = 1048576;
    public final static int FLAG_1114112 = 1114112;
    public final static int FLAG_1179648 = 1179648;
    public final static int FLAG_1245184 = 1245184;
    public final static int FLAG_1310720 = 1310720;
    public final static int FLAG_65536 = 65536;

    public final static int FLAG_131072 = 131072;

    public final static int FLAG_196608 = 196608;
    public final static int FLAG_262144 = 262144;
    /**
     * Not final: the key is read at each construction, so changing it affects only requests built
     * afterwards.
     */
    public static String REQ_TYPE_KEY = "reqtype";
    private boolean useAlternate = false;
    private BaseRequest wrappedRequest;

    /**
     * 参数构造函数
     */
    public ReqTypeParams(String values) {
        super(REQ_TYPE_KEY, values);
    }

    @Override
    public String getRequestString() {
        // useAlternate starts false and is set only by the two extra constructors.
        if (useAlternate == false) {
            return super.getRequestString();
        } else {
            return getAlternateString();
        }
    }

    public ReqTypeParams(String values, BaseRequest wrappedRequest) {
        this(values);
        this.wrappedRequest = wrappedRequest;
        useAlternate = true;
    }

    public ReqTypeParams(String values, boolean useAlt) {
        this(values);
        useAlternate = useAlt;
    }
}
