/*
 * Holds per-session fields and turns them into two strings. toKeyString joins user id, account
 * number and session id with SEPARATOR. buildRequest builds three lines of text, and its middle
 * line is URL_TEMPLATE filled with those three fields, wtId and a function id. Every field starts
 * as an empty string, so an unset field leaves an empty slot instead of the text "null".
 */
package unnamed;

public class RequestParams {

    public static final String SEPARATOR = "!@#";
    public static final String URL_TEMPLATE =
            "Url" +
                    "=userid=%1$s" +
                    "&zjzh=%2$s" +
                    "&terminal=9" +
                    "&qsid=%3$s" +
                    "&wtid=%4$s"+
                    "&version=1" +
                    "&functionid=%5$s";

    public String userId = "";

    public String accountNo = "";

    public String sessionId = "";

    public String wtId = "";

    public String reserved1 = "";

    public String reserved2 = "";


    /**
     * The arguments follow the template's %1$s to %5$s order, and the function id fills the last
     * slot.
     */
    private String buildUrl(String functionId) {
        return String.format(URL_TEMPLATE, userId, accountNo, sessionId, wtId,functionId);
    }
    public String toKeyString(){
        StringBuffer stringBuffer = new StringBuffer(userId);
        stringBuffer.append(SEPARATOR);
        stringBuffer.append(accountNo);
        stringBuffer.append(SEPARATOR);
        stringBuffer.append(sessionId);
        return stringBuffer.toString();
    }
    public String buildRequest(String functionId) {
        // The lines are joined with '\n', and the last line has no trailing newline.
        StringBuffer requestStringBuffer = new StringBuffer("Host").append("=").append("dataserver_function").append('\n');
        requestStringBuffer.append(buildUrl(functionId)).append('\n');
        requestStringBuffer.append("flag").append("=").append("post");
        return requestStringBuffer.toString();
    }

}
