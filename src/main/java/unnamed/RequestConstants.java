package unnamed;

/**
 * 请求库的常量。
 */
public class RequestConstants {

    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 20000;
    /**
     * 读取超时
     */
    public static final int READ_TIMEOUT = 30000;

    /**
     * 最大并发数
     */
    public static final int MAX_COUNT = 10;

    /**
     * 请求错误时重试次数
     */
    public static final int RETRY_TIMES = 3;

    /**
     * 超时时间
     */
    public static final long TIMEOUT_SECONDS = 30L;

    /**
     * 请求超时错误码
     */
    public static final int ERROR_TIMEOUT = -2001;

    /**
     * 网络错误码
     */
    public static final int ERROR_NETWORK = -2002;

    /**
     * 解析错误码
     */
    public static final int ERROR_PARSE = -2003;

    /**
     * 请求取消错误码
     */
    public static final int ERROR_CANCELLED = -2004;
}
