package unnamed;

/**
 * Receives a url through callBackUrl.
 */
public interface UrlCallback {
    /**
     * call back url.
     */
    void callBackUrl(String url);
}
