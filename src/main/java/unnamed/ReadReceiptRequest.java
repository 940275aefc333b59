/*
 * Holds the reader and the message as public fields; account is set after construction, if at all.
 * The two builders give ordered parameter maps for two different requests.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The read receipt of a push message: who read which message, from which trade account. */
public class ReadReceiptRequest {
    public String phone;
    public String msgid;
    public String account;

    public ReadReceiptRequest(String phone, String msgid) {
        this.phone = phone;
        this.msgid = msgid;
    }

    /** The receipt's parameters: phone, message id, station type and account. */
    public Map<String, String> getParams() {
        // LinkedHashMap keeps the insertion order below. A null account is sent as an empty
        // string, while phone and msgid go in as they are.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("msgid", msgid);
        params.put("stationtype", "SJ");
        params.put("account", account == null ? "" : account);
        return params;
    }

    /** The parameters of a read notice to another server: the message and the reader. */
    public Map<String, String> getNotifyParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // Here the phone is sent under "userid".
        params.put("userid", phone);
        params.put("msgid", msgid);
        return params;
    }
}
