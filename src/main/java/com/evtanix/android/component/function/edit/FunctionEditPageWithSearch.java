/*
 * A page for viewing and editing the user's function shortcuts, with a grid of the user's own
 * functions, a grouped list of the other functions, and a search panel over both. On each
 * foreground the page requests the function list, fills both adapters and the search adapter,
 * records the current config in dataSource.oldConfig, and reapplies the editing state. The title
 * bar's right button toggles isEditing: entering edit mode requires a non-guest user, and leaving
 * it uploads a comma-separated config of tjids and reloads when the callback fires. In edit mode,
 * clicks move items between the grid and the groups within the MIN and MAX limits, and long
 * presses start a drag in the grid. The load callback needs onFinishInflate (dataSource, adapters)
 * and getTitleStruct (title views) to have run first.
 */
package com.evtanix.android.component.function.edit;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.adapter.DragItemTouchHelpCallBack;
import com.evtanix.android.component.function.databinding.FunctionComponent;
import com.evtanix.android.component.function.edit.fuzzySearch.FunctionSearchAdapter;
import com.evtanix.android.component.function.model.FunctionGroup;
import com.evtanix.android.component.function.model.FunctionListBean;
import com.evtanix.android.component.function.util.FunctionClassifier;
import com.evtanix.android.component.function.util.IFunctionClassifier;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.PageFunctionEditWithSearchBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import unnamed.ComponentContainer;
import unnamed.SoftInputUtils;
import unnamed.LoginHelper;
import unnamed.PageNavigator;
import unnamed.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import unnamed.ToastUtil;
import unnamed.UploadingDialog;
import unnamed.UserInfo;

public class FunctionEditPageWithSearch extends RelativeLayout implements ComponentContainer,
        View.OnClickListener, DatabindingAdapter.OnItemClickListener<FunctionItem>, DatabindingAdapter.OnItemLongClickListener<FunctionItem> {
    /**
     * These limits are read in static initializers, so HexinApplication.getInstance() must already
     * return the application when this class is loaded.
     */
    public static final int FIX_COUNT = HexinApplication.getInstance().getResources().getInteger(R.integer.func_edit_page_grid_count);
    // 最小应用个数
    public static final int MIN_FUNCTION_COUNT = HexinApplication.getInstance().getResources().getInteger(R.integer.func_edit_page_min_count);
    // 最大应用个数
    public static final int MAX_FUNCTION_COUNT = HexinApplication.getInstance().getResources().getInteger(R.integer.func_edit_page_max_count);

    // 拖动view的
    public ItemTouchHelper itemTouchHelper = null;

    /**
     * Holds the other (not yet chosen) functions as groups, each with its own inner grid adapter.
     */
    public FunctionGroupAdapter mFunctionGroupAdapter;
    /**
     * The grid of the user's own functions; its item count is what the MIN and MAX checks test.
     */
    public FunctionAdapter mFunctionAdapter;

    public IFunctionClassifier functionClassifier;

    /**
     * Created in onFinishInflate; it loads the list, uploads configs, and keeps the last loaded
     * config as oldConfig.
     */
    public FunctionDataSource dataSource;

    /**
     * The user's list exactly as last received; it stays null until the first load and is the
     * source for createConfig.
     */
    public List<FunctionItem> mFunctionList = null;

    public FunctionSearchAdapter functionSearchAdapter;
    /**
     * The other functions from the last load; removeFunction also appends to it when an item's
     * group no longer exists.
     */
    public List<FunctionItem> mOtherFunctionIemList;
    public PageFunctionEditWithSearchBinding binding;
    public TextView middleTitleView;
    public Button rightTitleView;

    // 是否是编辑模式
    public boolean isEditing = false;

    /**
     * Each constructor creates only the classifier; the adapters and dataSource are created later
     * in onFinishInflate.
     */
    public FunctionEditPageWithSearch(Context context) {
        super(context);
        functionClassifier = new FunctionClassifier();
    }

    public FunctionEditPageWithSearch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        functionClassifier = new FunctionClassifier();
    }

    public FunctionEditPageWithSearch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        functionClassifier = new FunctionClassifier();
    }

    @Override
    public void onComponentContainerForeground() {
        dataSource.requestFunctionList(getContext(), new Consumer<FunctionListBean>() {
            @Override
            public void accept(FunctionListBean functionListBean) {
                // 配置用户定制应用
                mFunctionList = functionListBean.getMy_function_list();
                // The received list is passed to the adapter as is, even when it is null.
                mFunctionAdapter.setData(mFunctionList);

                mOtherFunctionIemList = functionListBean.getOther_function_list();
                // Groups are rebuilt only for a non-empty list; an empty or null list leaves the
                // previously shown groups in place.
                if (mOtherFunctionIemList != null && mOtherFunctionIemList.size() > 0) {
                    Map<Object, FunctionGroup> map = functionClassifier.classify(mOtherFunctionIemList);
                    mFunctionGroupAdapter.setData(map.values());
                }
                // The search pool is rebuilt on every load so that results match the newly
                // received lists.
                setSearchDataSource();
                // Snapshot of the user's function order right after loading, in the same format
                // that onClick later uploads.
                dataSource.oldConfig = createConfig();
                // Applied after the adapters receive new data so that freshly classified groups
                // also get the current editing state.
                initPageStatus(isEditing);
                initView();
            }
        }, FunctionListBean.class);
    }

    private void setSearchDataSource() {
        // The user's functions come first, then the others; for example, mine [A, B] and others
        // [C] give [A, B, C], and a null list adds nothing.
        List<FunctionItem> list = new ArrayList<>();
        if (mFunctionList != null) {
            for (FunctionItem item : mFunctionList) {
                list.add(item);
            }
        }
        if (mOtherFunctionIemList != null) {
            for (FunctionItem item : mOtherFunctionIemList) {
                list.add(item);
            }
        }
        functionSearchAdapter.setTotalItems(list);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title views are created anew on each call, and initTitleBar gives them the text for
        // the current isEditing value.
        middleTitleView = (TextView) ViewFactory.createTitleView(getContext(), "");
        rightTitleView = (Button) ViewFactory.createView(getContext(), "");
        titleStruct.setMiddleView(middleTitleView);
        titleStruct.setRightView(rightTitleView);
        rightTitleView.setOnClickListener(this);
        initTitleBar(isEditing);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // dataSource must exist before init and before the first foreground callback uses it.
        dataSource = new FunctionDataSource();
        init();
    }

    public PageFunctionEditWithSearchBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(this);
        }
        return binding;
    }

    public void init() {
        setSelected(true);
        // This page is the click listener for the user grid, the group grids (through
        // setOnFunctionClickListener), and the search results, so onItemClick handles taps from
        // all three.
        mFunctionAdapter = (FunctionAdapter) new FunctionAdapter(null, true)
                .setOnItemClickListener(this)
                .setLayoutManager(new GridLayoutManager(getContext(), FIX_COUNT))
                .setDataBindingComponent(new FunctionComponent())
                .setOnItemLongClickListener(this)
                .bind(findViewById(R.id.rlv_function_list));

        // The groups' inner grids use the same FIX_COUNT columns as the user grid.
        mFunctionGroupAdapter = (FunctionGroupAdapter) new FunctionGroupAdapter(FIX_COUNT)
                .setOnFunctionClickListener(this)
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .bind((RecyclerView) findViewById(R.id.rlv_more_list));

        // The drag helper is attached to the user's function list, where drags start from long
        // presses on the user's own functions.
        getItemTouchHelper().attachToRecyclerView((RecyclerView) findViewById(R.id.rlv_function_list));

        initSearchComponent();
    }

    private void initSearchComponent() {
        functionSearchAdapter = new FunctionSearchAdapter();
        functionSearchAdapter.setLayoutManager(new LinearLayoutManager(getContext()))
                .bind((RecyclerView) findViewById(R.id.search_list)).setOnItemClickListener(this);
        functionSearchAdapter.setCountChangedListener(new FunctionSearchAdapter.ItemCountChangedListener() {
            @Override
            public void itemCountChanged(int itemCount) {
                // A count of 0 swaps the result list for the empty view; any positive count shows
                // the list again.
                if (itemCount == 0) {
                    getBinding().searchResult.resultList.setVisibility(GONE);
                    getBinding().searchResult.emptyView.setVisibility(VISIBLE);
                } else {
                    getBinding().searchResult.resultList.setVisibility(VISIBLE);
                    getBinding().searchResult.emptyView.setVisibility(GONE);
                }
            }
        });
        getBinding().searchBar.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing while in edit mode leaves edit mode without uploading and resets the grid
                // to mFunctionList, discarding any unsaved moves.
                if (isEditing) {
                    isEditing = false;
                    initPageStatus(isEditing);
                    mFunctionAdapter.setData(mFunctionList);
                }
                // The result panel is visible only while the query is non-empty.
                getBinding().searchResult.resultPanel.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                functionSearchAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getBinding().searchResult.cancelView.setOnClickListener(this);
        getBinding().searchResult.emptyView.setOnClickListener(this);
        // 搜索结果列表滚动时收起键盘
        getBinding().searchResult.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical scrolling (dy non-zero) hides the keyboard.
                if (dy != 0) {
                    SoftInputUtils.setSoftInputVisible(binding.searchBar.searchInput, false);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public ItemTouchHelper getItemTouchHelper() {
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new DragItemTouchHelpCallBack(1, 0));
        }
        return itemTouchHelper;
    }

    @Override
    public void onClick(View v) {
        if (v == rightTitleView) {
            // The search is cleared first so the result panel is closed before the mode changes.
            clearSearch();
            if (!isEditing) {
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                // With no user or a guest user, the login flow starts and the page stays out of
                // edit mode.
                if (userInfo == null || userInfo.isGuest()) {
                    LoginHelper.getInstance().login();
                    return;
                }
                PageNavigator.recordEvent(v.getContext(), R.array.event_shouye_entrylist_more_edit);
            } else {
                String config = createConfig();
                // If UploadConfig returns true, the method returns here with isEditing unchanged
                // and no dialog shown. Otherwise the dialog is shown and the page leaves edit
                // mode, and the callback later dismisses the dialog and reloads the lists.
                if (dataSource.UploadConfig(v, config, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissUploadingDialog();
                        onComponentContainerForeground();
                    }
                })) {
                    return;
                }
                showUploadingDialog();

            }
            // Reached when entering edit mode as a logged-in user, or when leaving it after
            // UploadConfig returns false.
            isEditing = !isEditing;
            initPageStatus(isEditing);
        } else if (v == binding.searchResult.cancelView) {
            clearSearch();
        }
    }

    private void clearSearch() {
        binding.searchBar.searchInput.clearFocus();
        // setText fires the TextWatcher, so it is skipped when the box is already empty, which
        // avoids a redundant filter pass.
        if (!TextUtils.isEmpty(binding.searchBar.searchInput.getText().toString())) {
            binding.searchBar.searchInput.setText(null);
        }
        SoftInputUtils.setSoftInputVisible(binding.searchBar.searchInput, false);
    }

    public UploadingDialog mUploadingDialog;

    public void showUploadingDialog() {
        createUploadingDialog(getContext()).show();
    }

    private UploadingDialog createUploadingDialog(Context context) {
        // One dialog is built and then reused; it is cancelable, so the user can dismiss it before
        // the upload callback runs.
        if (mUploadingDialog == null) {
            mUploadingDialog = new UploadingDialog(getContext());
            mUploadingDialog.setMessage(context.getString(R.string.uploading_dialog_text));
            mUploadingDialog.setCancelable(true);
        }
        return mUploadingDialog;
    }

    public void dismissUploadingDialog() {
        // Safe to call before the dialog has ever been created or after it has already been
        // closed.
        if (mUploadingDialog != null && mUploadingDialog.isShowing()) {
            mUploadingDialog.dismiss();
        }
    }

    public void addFunction(FunctionItem item) {
        // The count is checked before anything moves; for example, if MAX_FUNCTION_COUNT were 8
        // and the grid held 8, only the toast appears.
        if (mFunctionAdapter.getItemCount() >= MAX_FUNCTION_COUNT) {
            ToastUtil.makeText(getContext(), "定制应用数量不能超过" + MAX_FUNCTION_COUNT + "个", 2000, 0).show();
            return;
        }

        // Assumes a group with the item's group id is present, as it is for items shown in a group
        // grid; a null result would throw at remove.
        FunctionGroup group = mFunctionGroupAdapter.getFunctionGroupById(item.getGroupId());
        group.remove(item);

        mFunctionAdapter.addData(item);
    }


    public void removeFunction(FunctionItem item) {
        // Removal is refused once the grid holds MIN_FUNCTION_COUNT or fewer items.
        if (mFunctionAdapter.getItemCount() <= MIN_FUNCTION_COUNT) {
            ToastUtil.makeText(getContext(), "应用数量不能少于" + MIN_FUNCTION_COUNT + "个", 2000, 0).show();
            return;
        }

        mFunctionAdapter.removeData(item);
        FunctionGroup group = mFunctionGroupAdapter.getFunctionGroupById(item.getGroupId());
        // With no matching group, the item joins the other list, and every group is rebuilt from a
        // fresh classification.
        if (group == null) {
            if (mOtherFunctionIemList == null) {
                mOtherFunctionIemList = new ArrayList<>();
            }
            mOtherFunctionIemList.add(item);
            Map<Object, FunctionGroup> map = functionClassifier.classify(mOtherFunctionIemList);
            mFunctionGroupAdapter.setData(map.values());
        } else {
            group.add(item);
        }
    }

    private void initTitleBar(boolean editing) {
        middleTitleView.setText(getResources().getText(editing ? R.string.function_edit_title : R.string.function_all_title));
        rightTitleView.setText(getResources().getText(editing ? R.string.function_complete : R.string.function_edit));
    }

    /**
     * The parameter shadows the field; callers pass the state that should be shown.
     */
    public void initPageStatus(boolean isEditing) {
        initTitleBar(isEditing);
        mFunctionAdapter.setEditing(isEditing);
        // Each group's inner adapter is updated as well, so the group grids show the same mode as
        // the user grid.
        for (FunctionGroup group : mFunctionGroupAdapter.getData()) {
            group.getFunctionAdapter().setEditing(isEditing);
        }
    }

    /**
     * Joins the tjids of mFunctionList in order with commas, for example "a", "b", "c" giving
     * "a,b,c"; a null or empty list gives "".
     */
    public String createConfig() {
        StringBuilder builder = new StringBuilder("");
        if (mFunctionList != null) {
            for (int i = 0; i < mFunctionList.size(); i++) {
                builder.append(mFunctionList.get(i).getTjid());
                if (i != mFunctionList.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }


    private void initView() {
        getBinding().searchBar.searchLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onItemClick(ViewDataBinding binding, DatabindingAdapter.ViewHolder<FunctionItem> holder, int position) {
        FunctionItem item = holder.getItem();
        // Outside edit mode a tap records the jump and opens the function; in edit mode it moves
        // the item to the other side.
        if (!isEditing) {
            PageNavigator.recordJump(getContext(), item.getJump_uri());
            item.jumpToFunction(binding.getRoot());
        } else {
            if (item.isMyFunction()) {
                removeFunction(item);
            } else {
                addFunction(item);
            }
        }
    }

    @Override
    public boolean onItemLongClick(ViewDataBinding binding, DatabindingAdapter.ViewHolder<FunctionItem> holder, int position) {
        FunctionItem item = holder.getItem();
        // Drags start only in edit mode and only for the user's own functions; the helper is
        // non-null once init has run.
        if (isEditing && item.isMyFunction()) {
            if (itemTouchHelper != null) {
                Vibrator vib = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
                // A 50 ms vibration marks the start of the drag.
                vib.vibrate(50);
                itemTouchHelper.startDrag(holder);
            }
        }
        // Returns false in every case, including when a drag was started.
        return false;
    }
}
