/*
 * Serves as a process-wide singleton. clearCache hands logout to LogoutHelper. Every service call
 * goes through ask, which builds a GET address from the configured base string, a path and the
 * name/value pairs that are not null, reads the reply through HexinUtils and parses it as JSON.
 * list then takes out the "data" array. The login answer is kept as a LoginInfo. The other calls
 * send that account as user only while it matches the current trade account; otherwise the user
 * parameter is left out.
 */
package com.evtanix.optimize;

import android.net.Uri;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.util.HexinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.LogoutHelper;

/**
 * The trade session's data as the older pages reach it: clearCache() drops it when the user leaves trading. It is also
 * the XiNan pages' data service client (its server, the setting xinan_data_url, answers JSON): the XiNan log-in
 * that follows a trade log-in (login, loginWithResult: the account's branch and 金点子 sign-up), the first page's
 * entries (requestEntries), the customer-service lines (createTask) and the 金点子 forums' articles (requestForum).
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    /**
     * Volatile, so a pool thread's write after login is seen by reads on other threads without
     * locking.
     */
    private volatile LoginInfo loginInfo;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** The trade session's data cleared, its accounts logged out. */
    public void clearCache() {
        LogoutHelper.performLogout();
    }

    /** The last XiNan log-in, kept until clear(). */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** Whether the XiNan log-in is the trade account logged in now. */
    public boolean isLoggedIn() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        // Copying to a local means a clear() that runs between the null check and the account read
        // cannot null the value in between.
        LoginInfo info = loginInfo;
        return info != null && account != null && info.getAccount().equals(account.getAccount());
    }

    public void clear() {
        loginInfo = null;
    }

    public void login(String userId, WeituoLoginCallback callback) {
        loginWithResult(userId, null, callback);
    }

    /** Logs the user in at the service (with the trade log-in's reply, when there is one); the callback hears how it went. */
    public void loginWithResult(String userId, String result, WeituoLoginCallback callback) {
        // Runs on the shared thread pool, and the callback is called on that pool thread, not the
        // UI thread. A missing or empty account counts as failure and leaves any earlier loginInfo
        // in place.
        ThreadPool.getInstance().execute(() -> {
            JSONObject answer = ask("login", "user", userId, "result", result);
            String account = answer == null ? "" : answer.optString("account");
            if (!account.isEmpty()) {
                // A missing branch stays null, while a missing sign becomes an empty string.
                loginInfo = new LoginInfo(account, answer.optString("branch", null), answer.optString("sign"));
            }
            callback.onLogin(!account.isEmpty());
        });
    }

    /** The service's entries of the types for the XiNan user logged in now ({name, frame id}); null without an answer. */
    public List<String[]> requestEntries(String types) {
        // When the stored log-in does not match the current trade account, user is null and ask
        // leaves it out.
        JSONArray data = list(ask("data", "type", types, "user", isLoggedIn() ? loginInfo.getAccount() : null));
        if (data == null) {
            return null;
        }
        List<String[]> entries = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            // A missing frame id becomes "0", so {"name":"A"} gives {"A","0"}.
            entries.add(new String[] {entry.optString("name"), entry.optString("frameid", "0")});
        }
        return entries;
    }

    /** The articles of the forum page of the request (forum id, page size, offset, search key); null without an answer. */
    public List<ListRequest> requestForum(ListRequest request) {
        JSONArray data = list(ask("forum", "id", request.forumId, "count", request.text1, "offset", request.text2,
                "key", request.text3, "user", isLoggedIn() ? loginInfo.getAccount() : null));
        if (data == null) {
            return null;
        }
        List<ListRequest> articles = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject article = data.optJSONObject(i);
            // Each article is built as a ListRequest from the request's forum id and the article's
            // title, time and summary.
            articles.add(new ListRequest(request.forumId, article.optString("title"), article.optString("time"),
                    article.optString("summary")));
        }
        return articles;
    }

    /** Fetches the customer-service lines of the XiNan user logged in now for the callback, or its error. */
    public Runnable createTask(DataCallback callback) {
        // The Runnable does the network work only when run, so the caller picks the thread; the
        // callback runs on that same thread.
        return () -> {
            JSONObject answer = ask("khfw", "user", isLoggedIn() ? loginInfo.getAccount() : null);
            JSONArray data = list(answer);
            if (data == null) {
                // An answer without a data array passes on its "error" text if it has one. With no
                // answer at all the callback gets null and uses its own default text.
                callback.onError(answer == null ? null : answer.optString("error", null));
                return;
            }
            List<ListItem> lines = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject line = data.optJSONObject(i);
                lines.add(new ListItem(line.optString("title"), line.optString("content")));
            }
            callback.onData(lines);
        };
    }

    private static JSONArray list(JSONObject answer) {
        // optJSONArray gives null when "data" is missing or is not an array, so both cases count
        // as no answer.
        return answer == null ? null : answer.optJSONArray("data");
    }

    /** GET of the service's path with the named values that are set; null when it cannot be read. */
    private static JSONObject ask(String path, String... namesAndValues) {
        // The path is appended directly to the base string, so the base string must supply any
        // separator.
        Uri.Builder uri = Uri.parse(HXUIManager.getAppContext().getString(
                com.evtanix.plat.android.R.string.xinan_data_url) + path).buildUpon();
        // Arguments pair up as name, then value, and the loop bound drops an unpaired trailing
        // name. For example, ("type", "1002", "user", null) adds only type=1002.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                uri.appendQueryParameter(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        String text = HexinUtils.requestJsonString(uri.build().toString());
        try {
            // Both missing text and text that is not a JSON object give null, which callers treat
            // like a failed request.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
