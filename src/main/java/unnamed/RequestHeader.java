/*
 * Holds the parameters of one request (URL, token, path, session id and extra text) plus progress
 * flags. Every field is a plain value read and written through accessors with no validation, so
 * the strings left out by the shorter constructors stay null.
 */
package unnamed;

/*
    RequestHeader 请求相关参数
 */
public class RequestHeader {

    private String sessionId;
    private String token;
    // 请求地址
    private String url;
    // 额外信息
    private String extra;
    // 请求路径
    private String path;

    /**
     * Public and mutable with no accessor. It starts at 0 and nothing in this class changes it, so
     * callers decide what it means.
     */
    public int state = 0;
    private boolean done = false;

    public boolean retry = false;

    /**
     * @param url：请求地址
     * @param token：请求的token
     * @param path：请求路径
     */
    public RequestHeader(String url, String token, String path) {
        this.url = url;
        this.token = token;
        this.path = path;
    }

    /**
     * Leaves token, path, session id and extra null.
     */
    public RequestHeader(String url) {
        this.url = url;
    }

    public RequestHeader() {
    }

    /**
     * @return 返回某次请求的sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @return 返回某次请求的token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return 返回某次请求的url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return 返回某次请求的额外信息
     */
    public String getExtra() {
        return extra;
    }

    /**
     * @return 返回某次请求的路径
     */
    public String getPath() {
        return path;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
