/*
 * A constants holder with a private constructor, so it is never instantiated.
 */
package unnamed;

/** Names of the information server's interfaces that the app's HTTP requests carry (HttpRequest.setApi). */
public final class ApiUrls {
    /** The user's notices (the first page's notices node). */
    public static final String NOTICE_URL = "notice";

    private ApiUrls() {
    }
}
