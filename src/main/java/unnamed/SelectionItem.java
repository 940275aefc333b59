/*
 * Describes one watch-list group by id, name and kind, with two stock lists and, for a dynamic
 * group, a query and the time of its last answer. The kind is fixed at construction and decides
 * which predicate holds. Identity between items goes by id alone, and clone gives a copy whose
 * lists can change without touching the original.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A group of the watch list: the user's own list (a normal group), a holding group (the account's
 * positions) or a dynamic group (a saved stock-picking query with its last answer and when it came).
 */
public class SelectionItem implements Cloneable {
    /**
     * Exactly one of isNormalGroup, isHoldingGroup and isDynamicGroup holds for these values; any
     * other type makes all three false.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HOLDING = 1;
    public static final int TYPE_DYNAMIC = 2;

    private final int id;
    private final String name;
    private final int type;
    private String query;
    private boolean needUpdate;
    private Date updateDate;
    private List<EQBasicStockInfo> stockList = new ArrayList<>();
    private ArrayList<EQBasicStockInfo> stockInfoList = new ArrayList<>();

    public SelectionItem(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A dynamic group's title: its name and the query it runs. */
    public String getDynamicName() {
        // With no query the title is the name alone; a group "Tech" with query "pe<20" reads
        // "Tech(pe<20)".
        return query == null ? name : name + "(" + query + ")";
    }

    public String getQuery() {
        return query;
    }

    public boolean isNormalGroup() {
        return type == TYPE_NORMAL;
    }

    public boolean isHoldingGroup() {
        return type == TYPE_HOLDING;
    }

    public boolean isDynamicGroup() {
        return type == TYPE_DYNAMIC;
    }

    /** A group with no name is the blank one. */
    public boolean isEmptyGroup() {
        return name == null || name.isEmpty();
    }

    public boolean isSameGroup(SelectionItem other) {
        // Compares ids only, so two items with the same id but different names count as the same
        // group.
        return other != null && other.id == id;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public List<EQBasicStockInfo> getStockList() {
        return stockList;
    }

    public void setStockList(List<EQBasicStockInfo> stockList) {
        // Null becomes a new empty list, so getStockList never returns null.
        this.stockList = stockList == null ? new ArrayList<>() : stockList;
    }

    public ArrayList<EQBasicStockInfo> getStockInfoList() {
        return stockInfoList;
    }

    public void setStockInfoList(ArrayList<EQBasicStockInfo> list) {
        this.stockInfoList = list == null ? new ArrayList<>() : list;
    }

    public void setUpdateDate(Date date) {
        this.updateDate = date;
    }

    /** When the dynamic group's stocks last came, or empty when never. */
    public String getUpdateTime() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.ROOT keeps the digits plain whatever the device language.
        return updateDate == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(updateDate);
    }

    @Override
    public SelectionItem clone() {
        try {
            SelectionItem copy = (SelectionItem) super.clone();
            // The lists are copied, but their stock objects and the update Date are shared with
            // the original.
            copy.stockList = new ArrayList<>(stockList);
            copy.stockInfoList = new ArrayList<>(stockInfoList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
