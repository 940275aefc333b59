/*
 * Holds five lists of stock items (self, recent, history, top, bottom) behind a singleton and
 * keeps them in line with the supported categories and the user's self-stock set. Callers fill the
 * lists through the setters, setListByType, updateRecentStocks or the prepend methods; the prepend
 * methods use mergeNewItems to put only newer entries at the front. refreshAll walks the self,
 * recent, top and bottom lists under each list's own lock and drops unsupported categories. When
 * filtering, the recent and bottom lists also drop non-self stocks, while the self and top lists
 * only have each item's self flag updated. Getters hand out the stored lists themselves.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

/***
 * 管理多组股票列表，并能按支持的类型和自选股状态刷新列表
 */
public class StockListManager {

    /**
     * Backing field for getInstance, created on the first call; it is a different object from
     * SingletonHolder.instance.
     */
    private static StockListManager instance;

    private List<StockItem> selfStocks;
    private List<StockItem> recentStocks;
    private List<StockItem> historyStocks;
    private List<StockItem> topStocks;
    private List<StockItem> bottomStocks;

    /**
     * Removes items whose category is not supported and re-syncs each remaining item's
     * special-type state with StockListConfig. When isFilter is true it records whether the item
     * is a self stock instead of removing it. Null items are skipped and stay in the list, and the
     * iterator must support remove.
     */
    private void refreshItems(Iterator<StockItem> it, boolean isFilter, List<Integer> supportTypes) {
        while (it.hasNext()) {
            StockItem item = it.next();
            if (item == null) continue;
            int stockType = item.getType();
            if (!supportTypes.contains(StockListConfig.getCategory(stockType))) {
                it.remove();
                continue;
            }
            boolean fun = StockListConfig.isSpecialType(stockType);
            if (item.isSpecialType() != fun) {
                item.updateType(stockType);
            }
            if (isFilter) {
                boolean self = MiddlewareProxy.isSelfStock(item.getStockCode(), item.getMarket());
                item.setSelfStock(self);
            }
        }
    }

    /**
     * The supported categories are read once and shared by all four passes; the history list is
     * not touched.
     */
    private void refreshAll(boolean isFilter) {
        List<Integer> supportTypes = StockListConfig.getSupportedCategories();
        if (this.selfStocks != null) {
            synchronized (this.selfStocks) {
                refreshItems(this.selfStocks.iterator(), isFilter, supportTypes);
            }
        }
        if (null != this.recentStocks) {
            synchronized (this.recentStocks) {
                filterItems(this.recentStocks.iterator(), isFilter, supportTypes);
            }
        }
        refreshLists(isFilter, supportTypes);
    }

    private void refreshLists(boolean isFilter, List<Integer> supportTypes) {
        if (null != this.topStocks) {
            synchronized (this.topStocks) {
                refreshItems(this.topStocks.iterator(), isFilter, supportTypes);
            }
        }
        if (null != this.bottomStocks) {
            synchronized (this.bottomStocks) {
                filterItems(this.bottomStocks.iterator(), isFilter, supportTypes);
            }
        }
    }

    /**
     * Returns the entries of newDataList that belong ahead of oldDataList, which is assumed to be
     * ordered newest first. Entries newer than the head's timestamp are kept, and entries with an
     * equal timestamp are kept unless an old item matches them on type, code and name; older
     * entries are dropped. For example, with the head at 100, new items at 120, at 100 (same as an
     * old item) and at 90 yield only the 120 item. A null newDataList gives an empty list, and an
     * empty old list or null head returns newDataList itself.
     */
    public static List<StockItem> mergeNewItems(List<StockItem> oldDataList, List<StockItem> newDataList) {
        List<StockItem> addItems = new ArrayList<>();
        if (newDataList == null) return addItems;
        if (oldDataList.isEmpty()) return newDataList;
        StockItem topItem = oldDataList.get(0);
        if (topItem == null) return newDataList;
        long ctimestamp = topItem.getTimestamp();
        for (StockItem item : newDataList) {
            if (item.getTimestamp() > ctimestamp) {
                addItems.add(item);
            } else if (item.getTimestamp() == ctimestamp) {
                boolean isDuplicate = false;
                for (StockItem oldItem : oldDataList) {
                    // Only the leading run of old items at or above the head's timestamp is
                    // scanned; the first older item ends the search.
                    if (oldItem.getTimestamp() >= ctimestamp) {
                        String code = oldItem.getStockCode();
                        // A null old code or name is compared as an empty string, so a new item
                        // with a null code or name never counts as a duplicate.
                        if (code == null) code = "";
                        String oldCode = code;
                        code = oldItem.getStockName();
                        if (code == null) code = "";
                        String oldName = code;
                        if (oldItem.getType() == item.getType() && oldCode.equals(item.getStockCode()) && oldName.equals(item.getStockName())) {
                            isDuplicate = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!isDuplicate) {
                    addItems.add(item);
                }
            }
        }
        return addItems;
    }

    /**
     * Works like refreshItems, but when isFilter is true it removes non-self stocks instead of
     * flagging them. The special-type sync runs only for items that survive both checks.
     */
    private void filterItems(Iterator<StockItem> it, boolean isFilter, List<Integer> supportTypes) {
        while (it.hasNext()) {
            StockItem item = it.next();
            if (item == null) continue;
            int itemType = item.getType();
            if (!supportTypes.contains(StockListConfig.getCategory(itemType))) {
                it.remove();
                continue;
            }
            if (isFilter) {
                boolean isSelf = MiddlewareProxy.isSelfStock(item.getStockCode(), item.getMarket());
                if (!isSelf) {
                    it.remove();
                    continue;
                }
            }
            boolean self = StockListConfig.isSpecialType(itemType);
            if (item.isSpecialType() != self) {
                item.updateType(itemType);
            }
        }
    }

    // 获取唯一实例
    public static StockListManager getInstance() {
        if (instance == null) {
            instance = new StockListManager();
        }
        return instance;
    }

    /**
     * Holds a second instance, built when the holder class is first loaded and returned by
     * getHolderInstance; its lists are separate from those behind getInstance.
     */
    public static class SingletonHolder {
        public static final StockListManager instance = new StockListManager();

        private SingletonHolder() {
        }
    }

    public static StockListManager getHolderInstance() {
        return SingletonHolder.instance;
    }

    public void refreshSelfStockFiltered() {
        this.refreshAll(true);
    }

    public void refreshUnfiltered() {
        this.refreshAll(false);
    }

    /**
     * Keeps the items of newDataList whose code and market both match an online self-stock entry,
     * in input order, adding an item once for each matching entry. A null or empty online list
     * yields an empty result.
     */
    public List<StockItem> filterBySelfStock(List<StockItem> newDataList) {
        List<StockItem> newSelfData = new ArrayList<>();
        if (newDataList == null) return newSelfData;
        Vector<SelfStock> myStockListOnline = MiddlewareProxy.getSelfStockInfoList();
        if (myStockListOnline != null && myStockListOnline.size() > 0) {
            for (int i = 0; i < newDataList.size(); i++) {
                StockItem stock = newDataList.get(i);
                for (int j = 0; j < myStockListOnline.size(); j++) {
                    SelfStock info = myStockListOnline.get(j);
                    if (TextUtils.equals(stock.getStockCode(), info.getCode())
                            && TextUtils.equals(stock.getMarket(), info.getMarket())) {
                        newSelfData.add(stock);
                    }
                }
            }
        }
        return newSelfData;
    }

    /**
     * A null field yields a fresh empty list that is not stored, so additions to it are lost;
     * otherwise the stored list itself is returned.
     */
    public List<StockItem> getSelfStocks() {
        return this.selfStocks == null ? new ArrayList<>() : this.selfStocks;
    }

    public List<StockItem> getHistoryStocks() {
        return this.historyStocks == null ? new ArrayList<>() : this.historyStocks;
    }

    /**
     * Returns a subList view of the first num items when 0 < num < size, otherwise the whole list.
     * With 10 items, num 3 gives the first three, and num 0 or 15 gives all ten.
     */
    public List<StockItem> getTopStocks(int num) {
        if (this.topStocks == null) return new ArrayList<>();
        return num > 0 && num < this.topStocks.size() ? this.topStocks.subList(0, num) : this.topStocks;
    }

    public List<StockItem> getBottomStocks(int num) {
        if (this.bottomStocks == null) return new ArrayList<>();
        return num > 0 && num < this.bottomStocks.size() ? this.bottomStocks.subList(0, num) : this.bottomStocks;
    }

    public List<StockItem> getRecentStocks() {
        return this.recentStocks == null ? new ArrayList<>() : this.recentStocks;
    }

    /**
     * Reads the size while holding the list's lock.
     */
    public boolean hasSelfStocks() {
        if (this.selfStocks != null) {
            synchronized (this.selfStocks) {
                if (this.selfStocks != null && this.selfStocks.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRecentStocks() {
        if (this.recentStocks != null) {
            synchronized (this.recentStocks) {
                if (this.recentStocks != null && this.recentStocks.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends items from fromStockList to toStockList until it holds StockListConfig.maxCount
     * items. With maxCount 20 and 17 existing items, n is 3, so at most three are copied.
     * toStockList is changed in place; type 0 stores it as the self list, type 2 as the history
     * list, and any other type only returns it.
     */
    public List<StockItem> setListByType(List<StockItem> fromStockList, List<StockItem> toStockList, int type) {
        if (fromStockList == null) {
            fromStockList = new ArrayList<>();
        }
        int size = toStockList.size();
        int size1 = StockListConfig.maxCount;
        int n = size1 - size;
        if (n > 0) {
            int len = fromStockList.size();
            for (int i = 0; i < len; i++) {
                StockItem stock = fromStockList.get(i);
                toStockList.add(stock);
                if (i + 1 >= n) {
                    break;
                }
            }
        }
        if (type == 0) {
            this.selfStocks = toStockList;
        } else if (type == 2) {
            this.historyStocks = toStockList;
        }
        return toStockList;
    }

    /**
     * Mutates initList by appending the current recent list after it, so on duplicates the
     * LinkedHashSet keeps the earlier, incoming copy (by StockItem equality). The result is then
     * sorted, reduced to self stocks and cut to listSize before it replaces recentStocks.
     */
    public List<StockItem> updateRecentStocks(List<StockItem> initList, int listSize) {
        List<StockItem> oldList = this.recentStocks != null ? this.recentStocks : new ArrayList<>();
        if (null == initList) {
            initList = new ArrayList<>();
        }
        initList.addAll(initList.size(), oldList);
        ArrayList<StockItem> unDupList = new ArrayList<>(new LinkedHashSet<>(initList));
        Collections.sort(unDupList, new Comparator<StockItem>() {
            @Override
            public int compare(StockItem hqItem1, StockItem hqItem2) {
                // Sorts newest first by comparing the long timestamps directly.
                return Long.compare(hqItem2.getTimestamp(), hqItem1.getTimestamp());
            }
        });
        List<StockItem> newDataList = this.filterBySelfStock(unDupList);
        if (newDataList != null && newDataList.size() > listSize) {
            // subList stores a view backed by the filtered list, not a copy.
            newDataList = newDataList.subList(0, listSize);
        }
        this.recentStocks = newDataList;
        return newDataList;
    }

    /**
     * On first use, originList is copied as the whole top list; afterwards only entries that
     * mergeNewItems judges new are inserted at the front, which keeps the newest first.
     */
    public void prependTopStocks(List<StockItem> originList) {
        if (this.topStocks == null) {
            this.topStocks = new ArrayList<>();
            this.topStocks.addAll(originList);
        } else {
            this.topStocks.addAll(0, mergeNewItems(this.topStocks, originList));
        }
    }

    /**
     * Same as prependTopStocks, applied to the bottom list.
     */
    public void prependBottomStocks(List<StockItem> originList) {
        if (this.bottomStocks == null) {
            this.bottomStocks = new ArrayList<>();
            this.bottomStocks.addAll(originList);
        } else {
            this.bottomStocks.addAll(0, mergeNewItems(this.bottomStocks, originList));
        }
    }

    public void setSelfStocks(List<StockItem> selfStocks) {
        this.selfStocks = selfStocks;
    }

    public void setHistoryStocks(List<StockItem> historyStocks) {
        this.historyStocks = historyStocks;
    }

    public void setTopStocks(List<StockItem> topStocks) {
        this.topStocks = topStocks;
    }

    public void setBottomStocks(List<StockItem> bottomStocks) {
        this.bottomStocks = bottomStocks;
    }

    public void setRecentStocks(List<StockItem> recentStocks) {
        this.recentStocks = recentStocks;
    }

    /**
     * Private, so instances come only from getInstance or SingletonHolder.
     */
    private StockListManager() {
    }

}
