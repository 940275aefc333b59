/*
 * Collects the search page's six views, each found once by id, into two holder objects so the
 * search bar and the result panel can be passed around as groups. No variable is bound, so the
 * rebind hooks are empty and the views are changed directly.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

/**
 * The data binding of layout page_function_edit_with_search (FunctionEditPageWithSearch): its search bar (the
 * field and its row) and the search's result panel (the list, the no-result text, the cancel button).
 */
public class PageFunctionEditWithSearchBinding extends ViewDataBinding {
    /**
     * Indexes 1 to 6; each number is the views index the constructor reads, so search_input at 2
     * becomes searchBar.searchInput.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.search_layout, 1);
        VIEWS_WITH_IDS.put(R.id.search_input, 2);
        VIEWS_WITH_IDS.put(R.id.result_panel, 3);
        VIEWS_WITH_IDS.put(R.id.search_list, 4);
        VIEWS_WITH_IDS.put(R.id.empty_view, 5);
        VIEWS_WITH_IDS.put(R.id.cancel_view, 6);
    }

    /** The search bar: its row and field. */
    public static class SearchBar {
        public View searchLayout;
        public EditText searchInput;
    }

    /** The result panel over the page: the list, the no-result text, the cancel button. */
    public static class SearchResult {
        public View resultPanel;
        public RecyclerView resultList;
        public View emptyView;
        public View cancelView;
    }

    /**
     * Final and created at field initialisation, so the holders are never null; the constructor
     * fills their fields.
     */
    public final SearchBar searchBar = new SearchBar();
    public final SearchResult searchResult = new SearchResult();

    public PageFunctionEditWithSearchBinding(DataBindingComponent component, View root) {
        // 7 entries, because the highest index is 6.
        this(component, root, mapBindings(component, root, 7, null, VIEWS_WITH_IDS));
    }

    private PageFunctionEditWithSearchBinding(DataBindingComponent component, View root, Object[] views) {
        // Zero local fields, so nothing is observed.
        super(component, root, 0);
        searchBar.searchLayout = (View) views[1];
        searchBar.searchInput = (EditText) views[2];
        searchResult.resultPanel = (View) views[3];
        // The list is stored as resultList even though its id is search_list.
        searchResult.resultList = (RecyclerView) views[4];
        searchResult.emptyView = (View) views[5];
        searchResult.cancelView = (View) views[6];
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
