/*
 * Keeps a list of stock items and their applyStatus for each trading account, persisted as JSON in
 * a file in the application's files directory. The single instance loads that file when it is
 * created. mergeApplyItems and updateAccountItems change the in-memory lists, and
 * updateAccountItems also notifies the listener and rewrites the file. Reads and merges use the
 * currently logged-in account, while updateAccountItems takes the account as an argument. In both
 * update paths, an existing item whose applyStatus is 2 is never replaced, and copyApplyStatus
 * carries such an item's applyInfo onto freshly received items.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyStockCache {
    /**
     * The file holds one JSON object whose keys are account codes and whose values are arrays of
     * serialized items.
     */
    private static final String FILE_NAME = "apply_stock_data.txt";
    private ApplyStatusListener listener;
    /**
     * Maps each account code to its items. A key exists only once something has been loaded,
     * merged or pushed for that account.
     */
    private HashMap<String, ArrayList<ApplyStockItem>> accountStocks = new HashMap<>();
    private StockApplyManager stockApplyManager;

    private static ApplyStockCache instance;

    /**
     * Loading here means the first getInstance call already reflects the persisted file.
     */
    private ApplyStockCache() {
        loadFromFile();
    }

    public static ApplyStockCache getInstance() {
        if(instance == null){
            instance = new ApplyStockCache();
        }
        return instance;
    }

    public void setListener(ApplyStatusListener listener) {
        this.listener = listener;
    }


    /**
     * 将http请求返回数据的股票与之前已经持久化的数据进行合并
     *
     * @param httpdata 该接口返回的股票连接
     * @param cachedData 已经持久化缓存的数据
     */
    public void mergeApplyItems(ArrayList<ApplyStockItem> httpdata, ArrayList<ApplyStockItem> cachedData){
        // The list for the logged-in account is created empty and registered in the map when it
        // does not exist yet, so the later steps always have a list to edit.
        String currentCode = MiddlewareProxy.getCommonLoginWeiTuoAccount();
        ArrayList<ApplyStockItem> stocks = accountStocks.get(currentCode);
        if(stocks == null){
            stocks = new ArrayList<>();
            accountStocks.put(currentCode,stocks);
        }
        //更新缓存的数据列表中，在http接口返回的数据列表中没有的股票。这些股票不会出现在最新打新列表中。
        removeMissingItems(stocks,httpdata);
        // An absent code is added with status 1, and an existing item with any status other than 2
        // is replaced by the cached item set to status 1. For example, with stocks A(2) and B(0)
        // and cached A, B and C, A stays, B is replaced with status 1, and C is appended with
        // status 1.
        for(ApplyStockItem item:cachedData){
            ApplyStockItem exitedStatus = findByCode(stocks,item.stockCode);
            if (exitedStatus == null){
                item.applyStatus = 1;
                stocks.add(item);
            } else if (exitedStatus != null && exitedStatus.applyStatus != 2) {
                stocks.remove(exitedStatus);
                item.applyStatus = 1;
                stocks.add(item);
            }
        }
    }

    /**
     * 缓存的数据列表中，在http接口返回的数据列表中没有的股票,需要从缓存的数据列表中删除。这些股票从未出现在最新打新列表中。
     */
    private void removeMissingItems(ArrayList<ApplyStockItem> cachedData,ArrayList<ApplyStockItem> httpdData){
        if(cachedData == null || cachedData.isEmpty()){
            return;
        }
        // After a removal, i is stepped back so the element that shifted into slot i is checked
        // next. For example, with [A,B,C] and only C returned by the request, A is removed, then
        // B, and C remains.
        int i = 0, size = cachedData.size();
        while (i < size) {
            ApplyStockItem itemFromData = findByCode(httpdData,cachedData.get(i).stockCode);
            if(itemFromData == null){
                cachedData.remove(i);
                size = cachedData.size();
                i--;
            }
            i++;
        }

    }

    /**
     * 根据股票code获取缓存列表中对应的股票数据項
     */
    private ApplyStockItem findByCode(ArrayList<ApplyStockItem> data,String code) {
        // An empty code or a null list gives null. Otherwise the first item with an equal
        // stockCode wins.
        if(!TextUtils.isEmpty(code) && data!=null){
            for (ApplyStockItem item:data){
                if(TextUtils.equals(item.stockCode,code)){
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * For each pushed item, an existing entry with status 2 is kept, any other existing entry is
     * replaced, and a new code is appended. The listener is notified and the file is rewritten on
     * every call, even for an empty batch.
     */
    public void updateAccountItems(String accountCode, ArrayList<ApplyStockItem> itemsToPush) {
        for (ApplyStockItem item : itemsToPush) {
            String stockCode = item.stockCode;
            // The lookup runs on every iteration. Once the first item has stored a copy of the
            // whole batch, later items find themselves already in that list.
            ArrayList<ApplyStockItem> stocks = accountStocks.get(accountCode);
            if (stocks != null) {
                ApplyStockItem exitedStatus = findByCode(stocks,stockCode);
                if (exitedStatus != null && exitedStatus.applyStatus != 2) {
                    stocks.remove(exitedStatus);
                    stocks.add(item);
                } else if (exitedStatus == null) {
                    stocks.add(item);
                }
            } else {
                // 存入副本，避免循环中修改正在遍历的列表
                accountStocks.put(accountCode, new ArrayList<>(itemsToPush));
            }
        }

        if (this.listener != null) {
            listener.notifyApplyStatusChange();
        }

        saveToFile();
    }

    /**
     * Returns null when no account is logged in or when that account has no list yet.
     */
    public ArrayList<ApplyStockItem> getCurrentAccountItems() {
        String accountCode = MiddlewareProxy.getCommonLoginWeiTuoAccount();
        if (!TextUtils.isEmpty(accountCode)) {
            return accountStocks.get(accountCode);
        } else {
            return null;
        }
    }

    /**
     * The map is cleared first, so a reload replaces all state. A missing file gives a null
     * string, which leaves the map empty.
     */
    public void loadFromFile() {
        accountStocks.clear();
        File file = new File(HexinApplication.getInstance().getFilesDir(), FILE_NAME);
        String str = null;
        if (file.exists()) {
            str = FileUtils.readString(file);
        }
        loadFromJson(str);
    }

    /**
     * Copies only applyInfo, and only from stored items with status 2, onto the incoming items
     * with the same code. The map itself is not changed, and a missing account list simply matches
     * nothing.
     */
    public void copyApplyStatus(ArrayList<ApplyStockItem> newItems) {
        String currentCode = MiddlewareProxy.getCommonLoginWeiTuoAccount();
        if (!TextUtils.isEmpty(currentCode) && newItems != null && newItems.size() > 0) {
            ArrayList<ApplyStockItem> currentItems = accountStocks.get(currentCode);
            for (ApplyStockItem item : newItems) {
                ApplyStockItem foundItem = findByCode(currentItems,item.stockCode);
                if (foundItem != null && foundItem.applyStatus == 2) {
                    item.applyInfo = foundItem.applyInfo;
                }
            }
        }


    }

    public void clearListener(){
        this.listener = null;
    }

    /**
     * A key whose value is not an array throws and ends the loop, but accounts parsed before it
     * stay in the map. Accounts whose arrays yield no items are not added.
     */
    private void loadFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
            Iterator<String> keys = object.keys();

            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray array = object.getJSONArray(key);
                    ArrayList<ApplyStockItem> items = parseItemList(array);
                    if (!items.isEmpty()) {
                        accountStocks.put(key, items);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * An element that fails to parse is logged and skipped, while the rest of the array is still
     * returned.
     */
    private ArrayList<ApplyStockItem> parseItemList(JSONArray jsonArray) {
        ArrayList<ApplyStockItem> list = new ArrayList<>();
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    ApplyStockItem item = new ApplyStockItem();
                    item.fromJson(object);
                    list.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Writes every account's list, replacing the whole file content.
     */
    public void saveToFile() {
        String content = toJsonString();
        File file = new File(HexinApplication.getInstance().getFilesDir(), FILE_NAME);
        FileUtils.writeString(file, content);
    }

    private String toJsonString() {
        JSONObject object = new JSONObject();
        Set<String> accounts = accountStocks.keySet();
        for (String account : accounts) {
            ArrayList<ApplyStockItem> items = accountStocks.get(account);
            try {
                JSONArray array = toJsonArray(items);
                object.put(account, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return object.toString();

    }

    private JSONArray toJsonArray(ArrayList<ApplyStockItem> items) {
        JSONArray array = new JSONArray();
        for (ApplyStockItem item : items) {
            JSONObject o = item.toJson();
            array.put(o);
        }
        return array;
    }

    /**
     * Any previous manager is reset before a new one is built. Every item in the given list is set
     * to status 1 before the dialog is shown, which changes the caller's objects.
     */
    public void showApplyWindow(ArrayList<ApplyStockItem> stockList, Context context, int applyTitleColor, int applyGreyColor, int applyThemeBlueColor, String applyBgId) {
        if (stockApplyManager != null) {
            stockApplyManager.reset();
        }
        for (ApplyStockItem item : stockList) {
            item.applyStatus = 1;
        }
        stockApplyManager = new StockApplyManager(context);
        stockApplyManager.showApplyDialog(stockList, applyTitleColor, applyGreyColor, applyThemeBlueColor, applyBgId);
    }
}
