/*
 * Caches per-account market codes in a string map and passes them to a listener and to the runtime
 * data manager. refresh either reuses the cache or requests fresh codes. The reply arrives through
 * receive, which parses four control fields into the map and then notifies the listener.
 * currentAccount records which account the cache belongs to and is set when a request is made, not
 * when the reply arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.HashMap;

public class MarketCodeManager implements DataReceiver2 {

    public static MarketCodeManager instance;
    private HashMap<String, String> marketCodes = new HashMap<>();

    private String currentAccount;

    private MarketCodeListener listener;

    /**
     * Created on the first call and kept in a public static field.
     */
    public static MarketCodeManager getInstance() {
        if (instance == null) {
            instance = new MarketCodeManager();
        }
        return instance;
    }

    public void setListener(MarketCodeListener listener) {
        this.listener = listener;
    }

    /**
     * No account does nothing, and an empty cache triggers a request. The same account as before
     * notifies the listener from the cache with no request, while a different account clears the
     * cache and then requests.
     */
    public void refresh() {
        String account = MiddlewareProxy.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (marketCodes == null || marketCodes.size() == 0) {
            requestMarketCodes(account);
            return;
        }
        if (!TextUtils.isEmpty(currentAccount) && currentAccount.equals(account)) {
            if (listener != null) {
                listener.notifyXYShijiaData(marketCodes);
            }
        } else {
            marketCodes.clear();
            requestMarketCodes(account);
        }
    }

    @Override
    public void receive(StuffBaseStruct instance) {
        // Only StuffCtrlStruct replies are parsed; other types are ignored.
        if (instance == null) {
            return;
        }
        if (instance instanceof StuffCtrlStruct) {
            StuffCtrlStruct data = (StuffCtrlStruct) instance;
            parseCtrlContent(data);
        }
    }

    @Override
    public void request() {

    }

    private void requestMarketCodes(String account) {
        // The account is recorded even when no request is sent below.
        currentAccount = account;
        // A request goes out only when the session has no account info; otherwise this call sends
        // nothing.
        if (SessionManager.getDelegate().getSessionInfo().getAccountInfo() == null) {
            MiddlewareProxy.request(2647, 2020, nextRequestId(), new BaseRequest().
                    addParam(36020, "1").build(), true, false);
        }
    }

    private int nextRequestId() {
        // Stays -1 if registering fails because the queue is full, and the request is still sent
        // with that id.
        int requestId = -1;
        try {
            requestId = RequestManager.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    private void parseCtrlContent(StuffCtrlStruct data) {

        if (data == null) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        String market = data.getCtrlContent(36022);
        if (!TextUtils.isEmpty(market)) {
            // Entries are separated by ';' and must split on '#' into exactly two parts; split
            // drops trailing empty parts, so 'A#' gives one part and is skipped.
            String[] marketArray = market.split(";");
            for (int i = 0; i < marketArray.length; i++) {
                String[] value = marketArray[i].split("#");
                if (value.length == 2) {
                    // market is non-empty here, so each valid entry stores its second part under
                    // the fixed key and later entries overwrite earlier ones: 'a#x;b#y' leaves
                    // 'y'.
                    if (TextUtils.isEmpty(market))
                        marketCodes.put(value[0], value[1]);
                    else
                        marketCodes.put("marketdeicdekcb", value[1]);
                }
            }
            // The whole map, including entries from the other fields, goes to the runtime data
            // manager whenever this field had text.
            if (marketArray.length > 0) {
                if (runtimeDataManager != null) {
                    runtimeDataManager.setMarketCodes(marketCodes);
                }
            }
        }
        market = data.getCtrlContent(36021);
        if (!TextUtils.isEmpty(market)) {
            String[] marketArray = market.split(";");
            for (int i = 0; i < marketArray.length; i++) {
                // Splits on '1#', so 'A1#B' gives 'A' and 'B', stored under keys suffixed with the
                // entry's position; skipped entries leave gaps in those numbers.
                String[] value = marketArray[i].split("1#");
                if (value.length == 2) {
                    marketCodes.put("marketname" + i, value[0]);
                    marketCodes.put("marketdeicde" + i, value[1]);
                }
            }
            if (marketArray.length > 0) {
                if (runtimeDataManager != null) {
                    runtimeDataManager.setMarketCodes(marketCodes);
                }
            }
        }
        market = data.getCtrlContent(36023);
        if (!TextUtils.isEmpty(market)) {
            String[] marketArray = market.split(";");
            for (int i = 0; i < marketArray.length; i++) {
                String[] value = marketArray[i].split("#");
                if (value.length == 2) {
                    if (TextUtils.isEmpty(market)) {
                        marketCodes.put(value[0], value[1]);
                    } else {
                        // Same fixed-key overwrite rule as the first field, under its own key.
                        marketCodes.put("marketdeicdekcbph", value[1]);
                    }
                }
            }
            if (marketArray.length > 0) {
                if (runtimeDataManager != null) {
                    runtimeDataManager.setMarketCodes(marketCodes);
                }
            }
        }
        market = data.getCtrlContent(36024);
        if (!TextUtils.isEmpty(market)) {
            String[] marketArray = market.split(";");
            for (int i = 0; i < marketArray.length; i++) {
                String[] value = marketArray[i].split("#");
                if (value.length == 2) {
                    if (TextUtils.isEmpty(market))
                        marketCodes.put(value[0], value[1]);
                    else
                        marketCodes.put("marketdeicdecybph", value[1]);
                }
            }
            if (marketArray.length > 0) {
                if (runtimeDataManager != null) {
                    runtimeDataManager.setMarketCodes(marketCodes);
                }
            }
        }
        // Runs after every parsed reply, even when no field had text, so the listener may receive
        // an unchanged map.
        if (listener != null) {
            listener.notifyXYShijiaData(marketCodes);
        }
    }

    public interface MarketCodeListener {
        void notifyXYShijiaData(HashMap<String, String> data);
    }
}
