/*
 * Shows function search results in a data-binding list and filters them against a query.
 * setTotalItems supplies the full candidate list. The filter from getFilter checks each candidate
 * with the fuzzy rule, records the matched text on each hit, and passes the hits to setData.
 * setData reports the hit count to the listener before replacing the shown rows, and getItemCount
 * caps the rows at maxCount unless it is -1.
 */
package com.evtanix.android.component.function.edit.fuzzySearch;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingComponent;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.function.databinding.FunctionComponent;
import com.evtanix.android.component.function.edit.FunctionItem;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能编辑页搜索结果显示适配器
 */
public class FunctionSearchAdapter extends DatabindingAdapter<FunctionItem> implements Filterable {

    public FunctionComponent functionComponent = new FunctionComponent();

    public Filter mFilter;

    public List<FunctionItem> totalItems = new ArrayList<>();

    /**
     * -1 means no cap; any other value limits how many rows getItemCount reports.
     */
    public int maxCount = -1;

    public IFuzzySearchRule mIFuzzySearchRule = new FunctionFuzzySearchRule();

    public ItemCountChangedListener countChangedListener;

    public FunctionSearchAdapter() {
        super(R.layout.function_edit_search_list_item, 34, null);
    }

    @Override
    public DataBindingComponent getDataBindingComponent() {
        return functionComponent;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated filter calls share one Filter instance.
        if(mFilter == null){
            mFilter = new SearchFilter();
        }
        return mFilter;
    }

    @Override
    public int getItemCount(){
        int count = super.getItemCount();

        if (maxCount == -1){
            return count;
        }
        // With 12 results and maxCount 5, only 5 rows are shown.
        return count > maxCount ? maxCount : count;
    }

    public List<FunctionItem> getTotalItems() {
        return totalItems;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTotalItems(List<FunctionItem> totalItems) {
        // A null list is ignored, so the previous candidates stay searchable.
        if (totalItems == null){
            return;
        }
        // Entries are copied into the adapter's own list, so later clearing here does not empty
        // the caller's list.
        this.totalItems.clear();
        this.totalItems.addAll(totalItems);
    }

    public void setCountChangedListener(ItemCountChangedListener listener){
        this.countChangedListener = listener;
    }

    @Override
    public DatabindingAdapter<FunctionItem> setData(List<FunctionItem> data) {
        if (countChangedListener != null){
            // Reports the full result count, not the capped count from getItemCount.
            countChangedListener.itemCountChanged(data == null ? 0 : data.size());
        }
        return super.setData(data);
    }

    /**
     * 搜索结果过滤器，过滤模式可扩展，过滤匹配的规则简单
     * 如有过滤规则发生变化，可在IFuzzySearchRule接口处扩展规则
     */
    public class SearchFilter extends Filter{

        public SearchFilter() {}

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            List<FunctionItem> searchItems = new ArrayList<>();
            // An empty query yields an empty result set, not every item.
            if (!TextUtils.isEmpty(charSequence)) {
                //检索所有代码项目并添加进搜索结果集
                for (FunctionItem item : totalItems) {
                    // Android's Filter runs this on a worker thread, reading totalItems and
                    // setting each hit's match text there.
                    int index = mIFuzzySearchRule.accept(charSequence, item.getSourceKey(), item.getFuzzyKey());
                    if (index > -1){
                        // The index may come from the initials string, not the source key, so the
                        // substring is only taken when the source key holds the query at that index.
                        String sourceKey = item.getSourceKey();
                        int end = index + charSequence.length();
                        // For the source key "Settings" and the query "set", the index is 0 and
                        // the match text becomes "Set", keeping the source key's own case.
                        boolean inSource = end <= sourceKey.length()
                                && sourceKey.regionMatches(true, index, charSequence.toString(), 0, charSequence.length());
                        item.setMatchStr(inSource ? sourceKey.substring(index, end) : "");
                        searchItems.add(item);
                    }
                }
            }
            results.count = searchItems.size();
            results.values = searchItems;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            try{
                // The values are always the list built in performFiltering. This runs on the UI
                // thread, where replacing the data updates the list and the listener.
                setData((List<FunctionItem>) filterResults.values);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
    }

    public interface ItemCountChangedListener{
        public void itemCountChanged(int count);
    }
}
