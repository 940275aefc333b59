/*
 * Shared payment-integration constants: parameter key names, ready-made "key=value" request
 * fragments, a separator, request codes, state and result codes, service and package names, and
 * fixed endpoints. Each field is a public static final String or primitive with a constant
 * initializer, so its value is inlined into the classes that use it, and changing a value means
 * recompiling those classes. Several entries repeat a value under another name: KEY_PAY_TYPE and
 * PAY_TYPE_KEY are both "paytype", KEY_PLATFORM and KEY_PLATFORM_ALT are both "platform", and
 * CODE_OK and RESULT_OK are both 0. Changing one of a pair leaves the other unchanged.
 */
package unnamed;

public class AlipayConstants {

	/** byte */
	public static final byte SDK_VERSION_CODE = 23;

	/** String */
	public static final String KEY_CHARSET = "charset";

	/** String */
	public static final String KEY_DATA = "data";

	/** String */
	public static final String KEY_TN = "tn";

	/** String */
	public static final String KEY_ACCOUNT = "account";

	/** String */
	public static final String KEY_ACTION = "action";

	/** String */
	public static final String KEY_ACTION_UPDATE = "update";

	/** String */
	public static final String KEY_PLATFORM = "platform";

	/** String */
	public static final String KEY_VERSION = "version";

	/** String */
	public static final String KEY_ACTIVITYID = "activityid";

	/** String */
	public static final String KEY_APP_KEY = "key";

	/** String */
	public static final String KEY_DEVICE = "device";

	/** String */
	public static final String KEY_ERRNO = "errno";

	/** String */
	public static final String KEY_CHARSET_VALUE_UTF8 = "UTF-8";

	/** int */
	public static final int STATE_INIT = 0;

	/** int */
	public static final int STATE_RUNNING = 1;

	/** int */
	public static final int RESULT_OK = 0;

	/** int */
	public static final int RESULT_FAILED = 1;

	/** int */
	public static final int RESULT_UNKNOWN = -1;

	/** int */
	public static final int REQUEST_CODE_ALT = 0x2;



	/** String */
	public static final String KEY_IMSI = "imsi";

	/** String */
	public static final String KEY_IMEI = "imei";

	/** String */
	public static final String ALIPAY_SERVICE_EG = "com.eg.android.AlipayGphone.IAlixPay";

	/** String */
	public static final String ALIPAY_SERVICE_APP = "com.alipay.android.app.IAlixPay";

	/** String */
	public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

	/** String */
	public static final String PACKAGE_ALIPAY_APP = "com.alipay.android.app";

	/** String */
	public static final String KEY_PTYPE = "ptype";

	/** String */
	public static final String KEY_SID = "sid";

	/** int */
	public static final int REQUEST_CODE_BIND = 2;

	/** int */
	public static final int REQUEST_CODE_WAP = 3;

	/** int */
	public static final int REQUEST_CODE_QUERY = 4;

	/** int */
	public static final int REQUEST_CODE_PAY = 5;

	/** int */
	public static final int REQUEST_CODE_REFUND = 6;

	/** int */
	public static final int REQUEST_CODE_SIGN = 7;

	/** String */
	public static final String ALIPAY_PAY_URL = "https://msp.alipay.com/x.htm";

	/** String */
	public static final String OP_AUTH = "op=SDKAuth";

	/** String */
	public static final String REQTYPE_SUBMIT = "reqtype=submitPayment";

	/** String */
	public static final String PAYMODE_UNIONPAY = "paymode=UNIONPAY_MOB";

	/** String */
	public static final String APP_VERSION_PARAM = "appversion=G037.08.55";

	/** int */
	public static final int MODE_DEFAULT = 0;

	/** int */
	public static final int MODE_QUICK = 1;

	/** String */
	public static final String PAY_TYPE_KEY = "paytype";

	/** String */
	public static final String PAY_TYPE_QUICK = "quick";

	/** String */
	public static final String PAY_TYPE_WALLET = "wallet";

	/** String */
	public static final String PARAM_SEPARATOR = "&";

	/** String */
	public static final String OP_ALIX = "op=SDKALIX";

	/** int */
	public static final int REQUEST_CODE_UNION = 9;

	/** int */
	public static final int REQUEST_CODE_WX = 10;


	/** String */
	public static final String KEY_PAY_RESULT = "pay_result";

	/** String */
	public static final String RESULT_CODE_9000 = "{9000}";

	/** String */
	public static final String OP_UNION = "op=SDKUNION";

	/** String */
	public static final String KEY_SUCCESS = "success";

	/** String */
	public static final String PAYMODE_WXPAY = "paymode=WxPAY_APP"; //wx请求node

	/** String */
	public static final String OP_WXPAY = "op=SDKWXPAY"; //wx请求op

	/** String */
	public static final String PARAM_SID_9101 = "sid=9101";

	/** String */
	public static final String KEY_OP = "op";

	/** String */
	public static final String KEY_PRICE = "price";

	/** String */
	public static final String KEY_IT_B_PAY = "it_b_pay";

	/** String */
	public static final String KEY_SUBJECT = "subject";

	/** String */
	public static final String KEY_BODY = "body";

	/** String */
	public static final String KEY_PAY_TYPE = "paytype";

	/** String */
	public static final String KEY_MONTH = "month";//包月

    /** String */
    public static final String KEY_USER_AGENT = "user_agent";

    /** String */
    public static final String KEY_PLATFORM_ALT = "platform";

	/** String */
	public static final String KEY_PARTNER = "partner";

	/** String */
	public static final String KEY_SELLER_ID = "seller_id";

	/**
	 * A bare key name with no '=', unlike fragments such as OP_AUTH. It is meant to be joined with
	 * its value and PARAM_SEPARATOR by the caller.
	 */
	public static final String KEY_INPUT_CHARSET = "_input_charset";


	/**
	 * Key for the merchant order number; keys are matched as exact, case-sensitive text.
	 */
	public static final String KEY_OUT_TRADE_NO = "out_trade_no";


	/**
	 * Key for the order amount; the value format is left to the code that builds the request.
	 */
	public static final String KEY_TOTAL_FEE = "total_fee";


	/**
	 * Key only; no payment-type values are defined in this class.
	 */
	public static final String KEY_PAYMENT_TYPE = "payment_type";


	/**
	 * Key for the callback address parameter; the address itself is supplied by the caller.
	 */
	public static final String KEY_NOTIFY_URL = "notify_url";


	/**
	 * Key naming the requested service; no service values are defined here.
	 */
	public static final String KEY_SERVICE = "service";


	/**
	 * Key for the signature algorithm name, paired with KEY_SIGN for the signature itself.
	 */
	public static final String KEY_SIGN_TYPE = "sign_type";


	/**
	 * Key for the signature value; it is distinct from KEY_SIGN_TYPE, so the two must not be
	 * swapped.
	 */
	public static final String KEY_SIGN = "sign";


	/**
	 * Boolean written as text, so it must be compared as a String and not parsed as a boolean.
	 */
	public static final String VALUE_TRUE = "true";


	/** String */
	public static final String KEY_URL = "URL";

	/** int */
	public static final int CODE_OK = 0;

	/** int */
	public static final int CODE_FAIL = 1;

	/** String */
	public static final String ALIXPAY_NAME = "AlixPay";

	//腾讯支付
	public static final String KEY_ORDER_NUMBER = "orderNumber";
	/**
	 * Lower-case key, unlike the camel-case KEY_ORDER_NUMBER above; the exact case matters in
	 * string matching.
	 */
	public static final String KEY_USER_ID = "userid";
	/**
	 * Fixed HTTPS endpoint, inlined into callers like every constant here.
	 */
	public static final String TENPAY_CHECK_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
	/**
	 * Starts with the same text as PAYMODE_WXPAY, so a startsWith test on that fragment also
	 * matches this one; exact equality tells them apart.
	 */
	public static final String PAYMODE_WXPAY_RETURN = "paymode=WxPAY_APP_RETURN";

	/**
	 * Scheme prefix ending in '?', so query parameters can be appended directly without adding a
	 * separator.
	 */
	public static final String WEIXIN_WAP_PAY_URL = "weixin://wap/pay?";
	/**
	 * Request codes in this class are 2, 3, 4, 5, 6, 7, 9, 10, 11 and 12. A new code must not
	 * reuse one of these.
	 */
	public static final int REQUEST_CODE_TENPAY = 12;
	/**
	 * REQUEST_CODE_ALT and REQUEST_CODE_BIND are both 2, so a switch can use only one of them as a
	 * case label.
	 */
	public static final int REQUEST_CODE_WX_RETURN = 11;

}
