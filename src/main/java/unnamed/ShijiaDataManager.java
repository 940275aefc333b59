/*
 * Fetches a set of category-keyed strings from the middleware for the current account, caches them
 * in one map, and splits them into per-category code and value lists. request sends the query, and
 * the reply arrives in receive. receive parses ctrl or text content into shijiaDataMap with
 * parseCtrlContent, hands the map to the shared data holder, rebuilds the lists with
 * splitIntoLists and then notifies the single listener. refreshData chooses between re-sending the
 * request and replaying the cached map, based on the account last requested. getCodeList and
 * getValueArray give callers a category's codes and values at matching indexes.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Callers of getInstance share one lazily built instance, and with it one map, one set of lists
 * and one listener slot.
 */
public class ShijiaDataManager implements DataReceiver2 {
    /**
     * CTRL_ID_BASE is used only in the outgoing request; the other four ids select the contents
     * that handleCtrlStruct parses.
     */
    public static final int CTRL_ID_BASE = 36020;
    public static final int CTRL_ID_CYBPH = 36024;
    public static final int CTRL_ID_KCB = 36022;
    public static final int CTRL_ID_KCBPH = 36023;
    public static final int CTRL_ID_SHIJIA = 36021;
    /**
     * These are keys looked up in shijiaDataMap. The digit keys come from the parsed main content
     * itself, while kcb, kcbph and cybph are fixed keys that handleCtrlStruct passes as
     * generalKeyForList.
     */
    public static final String KEY_CATEGORY_6 = "6";
    public static final String KEY_CATEGORY_7 = "7";
    public static final String KEY_CYB_PH = "cybph";
    public static final String KEY_KCB_PH = "kcbph";
    private static final String KEY_CATEGORY_1 = "1";
    private static final String KEY_CATEGORY_2 = "2";
    private static final String KEY_CATEGORY_4 = "4";
    private static final String KEY_CATEGORY_5 = "5";
    private static final String KEY_KCB = "kcb";
    public static final int MODE_MULTI = 2;
    public static final int MODE_SINGLE = 1;
    /**
     * This is a regex, so the $ is escaped and the pattern matches the literal text $1#. For
     * example, the entry 1$1#A|x gives key 1 and value A|x.
     */
    private static final String ENTRY_SEPARATOR_REGEX = "\\$1#";
    /**
     * SEPARATOR_COLON also serves as the map key of its own category and is matched in
     * splitIntoLists, getCodeList and getValueArray.
     */
    public static final String SEPARATOR_COLON = ":";
    public static final String SEPARATOR_COLON_ALT = "!:";
    private static final String FIELD_SEPARATOR = "#";
    /**
     * The same fixed request id is passed to MiddlewareProxy.request on every call.
     */
    private static int requestId = 20501;
    public static int sequenceNumber = 0;
    public static ShijiaDataManager instance = null;
    private ShijiaDataListener listener;
    /**
     * This is the account of the most recent request; requestForAccount sets it and refreshData
     * compares against it.
     */
    private String lastAccount;
    /**
     * For each category, the Codes vector holds the even-position tokens and the Values vector the
     * odd-position tokens of one |-separated string. The getters return these vectors themselves,
     * which are cleared and refilled in place, so a held reference sees the next response.
     */
    private Vector<String> typeOneCodes = new Vector();
    private Vector<String> typeTwoCodes = new Vector();
    private Vector<String> typeOneValues = new Vector();
    private Vector<String> typeTwoValues = new Vector();
    /**
     * Each ValueArray is a fresh array built from its Values vector after every parse, so a caller
     * holding an older array keeps the old contents.
     */
    private String[] typeOneValueArray = null;
    private String[] typeTwoValueArray = null;
    private Vector<String> typeFourCodes = new Vector();
    private Vector<String> typeFiveCodes = new Vector();
    private Vector<String> typeFourValues = new Vector();
    private Vector<String> typeFiveValues = new Vector();
    private String[] typeFourValueArray = null;
    private String[] typeFiveValueArray = null;
    private Vector<String> kcbCodes = new Vector();
    private Vector<String> kcbValues = new Vector();
    private String[] kcbValueArray = null;

    private Vector<String> kcbPhCodes = new Vector();
    private Vector<String> kcbPhValues = new Vector();
    private String[] kcbPhValueArray = null;

    private Vector<String> cybPhCodes = new Vector();
    private Vector<String> cybPhValues = new Vector();
    private String[] cybPhValueArray = null;


    private Vector<String> typeSixCodes = new Vector();
    private Vector<String> typeSixValues = new Vector();
    private String[] typeSixValueArray = null;

    private Vector<String> typeSevenCodes = new Vector();
    private Vector<String> typeSevenValues = new Vector();
    private String[] typeSevenValueArray = null;

    private Vector<String> colonCodes = new Vector();
    private Vector<String> colonValues = new Vector();
    private String[] colonValueArray = null;

    /**
     * parseCtrlContent only ever puts into this map, so keys from earlier responses stay until
     * refreshData clears it on an account change.
     */
    private HashMap<String, String> shijiaDataMap = new HashMap();
    /**
     * This is read once at construction from the function manager under ptwt_shijia, with 10000 as
     * the default passed to getInt.
     */
    private int shijiaTimeout = MiddlewareProxy.getFunctionManager()
            .getInt("ptwt_shijia", 10000);

    /**
     * @Description: 清除已解析的代码和数值列表
     */
    private void clearLists() {
        // splitIntoLists calls this first so that each response replaces the lists instead of
        // appending to them; the arrays stay null until they are rebuilt.
        typeOneCodes.clear();
        typeTwoCodes.clear();
        typeFourCodes.clear();
        typeFiveCodes.clear();
        kcbCodes.clear();
        kcbPhCodes.clear();
        cybPhCodes.clear();
        typeSixCodes.clear();
        typeSevenCodes.clear();
        colonCodes.clear();

        typeOneValues.clear();
        typeTwoValues.clear();
        typeFourValues.clear();
        typeFiveValues.clear();
        kcbValues.clear();
        kcbPhValues.clear();
        cybPhValues.clear();
        typeSixValues.clear();
        typeSevenValues.clear();
        colonValues.clear();

        typeOneValueArray = null;
        typeTwoValueArray = null;
        typeFourValueArray = null;
        typeFiveValueArray = null;
        kcbValueArray = null;
        kcbPhValueArray = null;
        cybPhValueArray = null;
        typeSixValueArray = null;
        typeSevenValueArray = null;
        colonValueArray = null;
    }
    /**
     * @Description: 得到单例
     */
    public static ShijiaDataManager getInstance() {
        if (instance == null) {
            instance = new ShijiaDataManager();
        }
        return instance;
    }

    private int getSessionId() {
        int value = -1;
        // The id is obtained with this object passed to RequestManager. When the queue is full,
        // the exception is printed and -1 is returned, and request still sends with that value.
        try {
            value = RequestManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Splits the content on ; into entries and each entry on the separator regex, keeping only
     * entries that yield exactly two parts. Without generalKeyForList the first part is the key.
     * With it, every entry writes that one key, so the last valid entry wins: kcb content a#1;b#2
     * stores kcb -> 2. Entries such as a#b#c, or a# (split drops the trailing empty part and
     * leaves one), are skipped.
     */
    private void parseCtrlContent(String ctrlContent, String separator, String generalKeyForList) {
        // Null or empty content leaves the map unchanged, so a ctrl id with no content adds
        // nothing.
        if (TextUtils.isEmpty(ctrlContent)) {
            return;
        }
        // For example, main content 1$1#A|x;2$1#B|y stores 1 -> A|x and 2 -> B|y.
        String[] splitStr = ctrlContent.split(";");
        for (int i = 0; i < splitStr.length; i++) {
            String splitedStr = splitStr[i];
            String[] splitedChildStr = splitedStr.split(separator);
            if (splitedChildStr.length == 2) {
                if (TextUtils.isEmpty(generalKeyForList)) {
                    shijiaDataMap.put(splitedChildStr[0], splitedChildStr[1]);
                } else {
                    shijiaDataMap.put(generalKeyForList, splitedChildStr[1]);
                }
            }
        }
    }

    /**
     * @Description: 在需要时重新发请求
     */
    private void requestForAccount(String account) {
        // The account is recorded before sending, so refreshData compares against the requested
        // account even while the reply is still pending.
        lastAccount = account;
        request();
    }

    /**
     * Splits each known category's value on | and hands out the tokens alternately: even indexes
     * go to codes and odd indexes to values, so A|x|B|y gives codes [A, B] and values [x, y]. An
     * odd token count such as A|x|B leaves one more code than values. Keys not listed here are
     * ignored, and a null map leaves the lists and arrays untouched.
     */
    private void splitIntoLists(HashMap<String, String> shijiaMap) {
        if (shijiaMap != null) {
            clearLists();
            Set<Map.Entry<String, String>> set = shijiaMap.entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String categoryKey = entry.getKey();
                if (KEY_CATEGORY_1.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeOneCodes.add(splitedStrings[i]);
                        } else {
                            typeOneValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_CATEGORY_2.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeTwoCodes.add(splitedStrings[i]);
                        } else {
                            typeTwoValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_CATEGORY_4.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeFourCodes.add(splitedStrings[i]);
                        } else {
                            typeFourValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_CATEGORY_5.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeFiveCodes.add(splitedStrings[i]);
                        } else {
                            typeFiveValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_KCB.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            kcbCodes.add(splitedStrings[i]);
                        } else {
                            kcbValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_KCB_PH.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            kcbPhCodes.add(splitedStrings[i]);
                        } else {
                            kcbPhValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_CYB_PH.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            cybPhCodes.add(splitedStrings[i]);
                        } else {
                            cybPhValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (KEY_CATEGORY_6.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeSixCodes.add(splitedStrings[i]);
                        } else {
                            typeSixValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }

                if (KEY_CATEGORY_7.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            typeSevenCodes.add(splitedStrings[i]);
                        } else {
                            typeSevenValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }
                if (SEPARATOR_COLON.equals(categoryKey)) {
                    String value = entry.getValue();
                    String[] splitedStrings = value.split("\\|");
                    for (int i = 0; i < splitedStrings.length; i++) {
                        if (i % 2 == 0) {
                            colonCodes.add(splitedStrings[i]);
                        } else {
                            colonValues.add(splitedStrings[i]);
                        }
                    }
                    continue;
                }

            }
            // Arrays are rebuilt only when the list is non-empty; a category missing from a
            // later response keeps the null array set by clearLists.
            if (typeOneValues != null && typeOneValues.size() > 0) {
                typeOneValueArray = new String[typeOneValues.size()];
                typeOneValues.toArray(typeOneValueArray);
            }
            if (typeTwoValues != null && typeTwoValues.size() > 0) {
                typeTwoValueArray = new String[typeTwoValues.size()];
                typeTwoValues.toArray(typeTwoValueArray);
            }
            if (typeFourValues != null && typeFourValues.size() > 0) {
                typeFourValueArray = new String[typeFourValues.size()];
                typeFourValues.toArray(typeFourValueArray);
            }
            if (typeFiveValues != null && typeFiveValues.size() > 0) {
                typeFiveValueArray = new String[typeFiveValues.size()];
                typeFiveValues.toArray(typeFiveValueArray);
            }
            if (kcbValues != null && kcbValues.size() > 0) {
                kcbValueArray = new String[kcbValues.size()];
                kcbValues.toArray(kcbValueArray);
            }
            if (kcbPhValues != null && kcbPhValues.size() > 0) {
                kcbPhValueArray = new String[kcbPhValues.size()];
                kcbPhValues.toArray(kcbPhValueArray);
            }
            if (cybPhValues != null && cybPhValues.size() > 0) {
                cybPhValueArray = new String[cybPhValues.size()];
                cybPhValues.toArray(cybPhValueArray);
            }

            if (typeSixValues != null && typeSixValues.size() > 0) {
                typeSixValueArray = new String[typeSixValues.size()];
                typeSixValues.toArray(typeSixValueArray);
            }

            if (typeSevenValues != null && typeSevenValues.size() > 0) {
                typeSevenValueArray = new String[typeSevenValues.size()];
                typeSevenValues.toArray(typeSevenValueArray);
            }

            if (colonValues != null && colonValues.size() > 0) {
                colonValueArray = new String[colonValues.size()];
                colonValues.toArray(colonValueArray);
            }
        }
    }

    /**
     * The four contents are parsed into the same map before it is published: the main content
     * keeps its own keys, while each of the other three lands under one fixed key. Both the data
     * holder and splitIntoLists need the complete map, so all four parses come first.
     */
    private void handleCtrlStruct(StuffCtrlStruct stuff) {
        String shijiaContent = stuff.getCtrlContent(CTRL_ID_SHIJIA);
        String kcbContent = stuff.getCtrlContent(CTRL_ID_KCB);
        String kcbPhContent = stuff.getCtrlContent(CTRL_ID_KCBPH);
        String cybPhContent = stuff.getCtrlContent(CTRL_ID_CYBPH);
        parseCtrlContent(shijiaContent, ENTRY_SEPARATOR_REGEX, null);
        parseCtrlContent(kcbContent, FIELD_SEPARATOR, KEY_KCB);
        parseCtrlContent(kcbPhContent, FIELD_SEPARATOR, KEY_KCB_PH);
        parseCtrlContent(cybPhContent, FIELD_SEPARATOR, KEY_CYB_PH);
        RequestResultNotificationCenter.getInstance().getDataHolder().setShijiaData(shijiaDataMap);
        splitIntoLists(shijiaDataMap);
    }

    /**
     * Text responses carry only the main content, so the kcb, kcbph and cybph keys keep whatever
     * earlier ctrl responses stored.
     */
    private void handleTextStruct(StuffTextStruct stuff) {
        String shijiaContent = stuff.getContent();
        parseCtrlContent(shijiaContent, ENTRY_SEPARATOR_REGEX, null);
        RequestResultNotificationCenter.getInstance().getDataHolder().setShijiaData(shijiaDataMap);
        splitIntoLists(shijiaDataMap);
    }

    /**
     * The kcbph and cybph lists are reachable only through these getters, not through getCodeList
     * or getValueArray.
     */
    public Vector<String> getCybPhCodes() {
        return cybPhCodes;
    }

    public String[] getCybPhValueArray() {
        return cybPhValueArray;
    }

    public String[] getKcbPhValueArray() {
        return kcbPhValueArray;
    }

    public Vector<String> getKcbPhCodes() {
        return kcbPhCodes;
    }

    /**
     * Maps a category key to its code list. For key 2 only, MarketTypeUtil.isKcb on the stock
     * chooses between the kcb list and the plain category-2 list. A null or unknown key returns
     * null.
     */
    public Vector<String> getCodeList(String code , EQBasicStockInfo stockInfo) {
        if (code != null) {
            if (code.equals(KEY_CATEGORY_2)) {
                if (MarketTypeUtil.isKcb(stockInfo)) {
                    return kcbCodes;
                } else {
                    return typeTwoCodes;
                }
            } else if (code.equals(KEY_CATEGORY_1)) {
                return typeOneCodes;
            } else if (code.equals(KEY_CATEGORY_5)) {
                return typeFiveCodes;
            } else if (code.equals(KEY_CATEGORY_4)) {
                return typeFourCodes;
            } else if (code.equals(KEY_CATEGORY_6)) {
                return typeSixCodes;
            } else if (code.equals(KEY_CATEGORY_7)) {
                return typeSevenCodes;
            } else if(code.equals(SEPARATOR_COLON)) {
                return colonCodes;
            }
        }

        return null;
    }

    /**
     * Uses the same dispatch as getCodeList, so for the same key and stock, index i of this array
     * pairs with index i of that vector. The result is null before any response, or when the
     * category had no values in the latest parse.
     */
    public String[] getValueArray(String code , EQBasicStockInfo stockInfo) {
        if (code != null) {
            if (code.equals(KEY_CATEGORY_2)) {
                if (MarketTypeUtil.isKcb(stockInfo)) {
                    return kcbValueArray;
                } else {
                    return typeTwoValueArray;
                }
            } else if (code.equals(KEY_CATEGORY_1)) {
                return typeOneValueArray;
            } else if (code.equals(KEY_CATEGORY_5)) {
                return typeFiveValueArray;
            } else if (code.equals(KEY_CATEGORY_4)) {
                return typeFourValueArray;
            } else if (code.equals(KEY_CATEGORY_6)) {
                return typeSixValueArray;
            } else if (code.equals(KEY_CATEGORY_7)) {
                return typeSevenValueArray;
            } else if(code.equals(SEPARATOR_COLON)) {
                return colonValueArray;
            }
        }

        return null;
    }

    /**
     * Does nothing when there is no current account. With an empty cache it sends a request. With
     * a cache from the same account it replays the map to the listener without a request.
     * Otherwise it clears the map first so that the previous account's keys do not mix into the
     * new response.
     */
    public void refreshData() {
        String account = MiddlewareProxy.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (shijiaDataMap == null || shijiaDataMap.size() == 0) {
            requestForAccount(account);
        } else {
            if (!TextUtils.isEmpty(lastAccount) && lastAccount.equals(account)) {
                if (listener != null) {
                    listener.notifyShijiaData(shijiaDataMap);
                }
            } else {
                shijiaDataMap.clear();
                requestForAccount(account);
            }
        }
    }

    /**
     * @Description: 设置报价监听
     */
    public void setListener(ShijiaDataListener listener) {
        // Only one listener is held: setting another replaces the previous one, and clearListener
        // removes it.
        this.listener = listener;
    }

    /**
     * @Description: 清除listener
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * The listener is notified even when stuff is null or of another type, and in that case it
     * receives the map unchanged.
     */
    @Override
    public void receive(StuffBaseStruct stuff) {
        if (stuff != null) {
            if (stuff instanceof StuffCtrlStruct) {
                StuffCtrlStruct ctrl = (StuffCtrlStruct) stuff;
                handleCtrlStruct(ctrl);
            } else if (stuff instanceof StuffTextStruct) {
                StuffTextStruct text = (StuffTextStruct) stuff;
                handleTextStruct(text);
            }
        }
        if (listener != null) {
            listener.notifyShijiaData(shijiaDataMap);
        }
    }

    @Override
    public void request() {
        // Sends category key 1 under CTRL_ID_BASE, with the fixed requestId and a newly obtained
        // session id.
        MiddlewareProxy.request(2682, requestId, getSessionId(), new BaseRequest().put(CTRL_ID_BASE, KEY_CATEGORY_1).build());
    }

    /**
     * Receives the manager's own map object rather than a copy, so later responses change what a
     * held reference sees.
     */
    public interface ShijiaDataListener {
        public void notifyShijiaData(HashMap<String, String> shijiaDataMap);
    }
}
