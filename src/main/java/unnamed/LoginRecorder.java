/*
 * A process-wide holder of the last LoginRequest and its time, plus a builder that writes fields
 * as CRLF-ended key=value lines in a fixed order. buildRequestData takes its fields as arguments
 * and never reads the stored request, so the two parts are independent.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the last trade log-in (its request and time) and builds the log-in request text: one
 * key=value line per field given (account, password, compassword, yybindex, accounttype,
 * dynpassword, yybinfo, verifycode, authflag, userid, mode, source).
 */
public final class LoginRecorder {
    /**
     * Created lazily in getInstance under the class lock, so two threads cannot create two
     * instances.
     */
    private static LoginRecorder instance;

    private LoginRequest loginRequest;
    private long loginTime;

    private LoginRecorder() {
    }

    public static synchronized LoginRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRecorder();
        }
        return instance;
    }

    /**
     * Setters and getters share the instance lock, so a reader on another thread sees the latest
     * value; the record methods are aliases that take the lock through these.
     */
    public synchronized void setLoginRequest(LoginRequest request) {
        this.loginRequest = request;
    }

    public void recordRequest(LoginRequest request) {
        setLoginRequest(request);
    }

    public synchronized LoginRequest getLoginRequest() {
        return loginRequest;
    }

    public synchronized void setLoginTime(long time) {
        this.loginTime = time;
    }

    public void recordTime(long time) {
        setLoginTime(time);
    }

    public synchronized long getLoginTime() {
        return loginTime;
    }

    /** The log-in request text as UTF-8 bytes; null fields are left out. */
    public byte[] buildRequestData(String account, String password, String comPassword, String yybIndex,
                                   String accountTypeIndex, String dynamicPassword, String yybInfo,
                                   String verifyCode, String authFlag, String userId, String mode, String source) {
        // Keys always appear in this order and only for non-null values; if all twelve are null
        // the result is an empty array.
        StringBuilder sb = new StringBuilder();
        append(sb, "account", account);
        append(sb, "password", password);
        append(sb, "compassword", comPassword);
        append(sb, "yybindex", yybIndex);
        append(sb, "accounttype", accountTypeIndex);
        append(sb, "dynpassword", dynamicPassword);
        append(sb, "yybinfo", yybInfo);
        append(sb, "verifycode", verifyCode);
        append(sb, "authflag", authFlag);
        append(sb, "userid", userId);
        append(sb, "mode", mode);
        append(sb, "source", source);
        // Every line, the last included, ends in "\r\n": account "12" and mode "1" give
        // "account=12\r\nmode=1\r\n".
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (value != null) {
            // A line break inside a value would start a new key: it is cut there.
            int cut = value.indexOf('\n');
            // "ab\ncd" becomes "ab" and "a\rb" becomes "ab"; an empty value still writes "key="
            // with its line end.
            String clean = (cut >= 0 ? value.substring(0, cut) : value).replace("\r", "");
            sb.append(key).append('=').append(clean).append("\r\n");
        }
    }
}
