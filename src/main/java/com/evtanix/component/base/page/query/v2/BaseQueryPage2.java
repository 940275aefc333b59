/*
 * Base page for paged table queries. After the view is created it finds the table view, lets
 * subclasses configure it, then sets the adapter, empty-state tip and image, default header and an
 * empty default model, and starts observing the view model's table model. When the page becomes
 * visible it clears the table and requests the first page of MAX_REQUEST_COUNT rows, either once
 * or on every visit. A null model update falls back to a header-only model when a default header
 * exists. The isDataLoad flag records whether the first load has been triggered.
 */
package com.evtanix.component.base.page.query.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.QueryTableAdapter;
import unnamed.ViewIconFactory;

/**
 * 表格查询Page
 * 内部包含了表格视图QueryView
 */
public abstract class BaseQueryPage2<VB extends ViewBinding, VM extends BaseQueryViewModel> extends BaseMvvmPage<VB, VM> implements BaseQueryView.OnLoadMoreDataListener {

    /**
     * False until the first onVisible starts a load; subclasses can reset it through setDataLoad
     * to force a reload on the next visit.
     */
    private boolean isDataLoad;

    private BaseQueryView defaultQueryView;

    /**
     * 创建适配器，该Adapter 作为参数，构建表格视图
     */
    @NotNull
    public abstract QueryTableAdapter createAdapter();

    /**
     * 分页加载数据
     *
     * @param startRow 起始行  ，从 0 开始
     * @param rowCount 展示行数
     */
    public abstract void loadData(int startRow, int rowCount);

    /**
     * 是否在初始化时隐藏空数据页面，默认隐藏
     *
     * @return true 隐藏  false 显示
     */
    public boolean shouldHideEmptyView() {
        return true;
    }

    /**
     * 在页面可见时刷新重新加载数据
     * 是否需要在每次可见时刷新，true是，false,只当页面第一次展示可见时加载，默认不需要
     */
    public boolean isRefreshOnVisible() {
        return false;
    }

    /**
     * 是否存在刷新按钮
     */
    public boolean hasRefreshButton() {
        return false;
    }

    private final void setupTableView() {
        addRefreshButton();
        try {
            // The layout must contain a BaseQueryView with id table_view; any lookup or cast
            // exception is printed and swallowed.
            View innerView = getViewBinding().getRoot().findViewById(R.id.table_view);
            defaultQueryView = (BaseQueryView) innerView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 配置输入的 defaultQueryView
        onQueryViewReady(getDefaultQueryView());

        BaseQueryView queryView = getDefaultQueryView();
        // The adapter is installed after onQueryViewReady, so subclass configuration runs before
        // the table is built.
        queryView.setAdapter(createAdapter());
        String noDataTip = getNoDataTip();
        if (noDataTip != null) {
            queryView.setNoDataTip(noDataTip);
        }
        int noDataImageRes = getNoDataImageRes();
        // A return of INVALID_ID (-1) keeps the view's own no-data image.
        if (noDataImageRes != INVALID_ID) {
            queryView.setNoDataImage(noDataImageRes);
        }
        queryView.setOnLoadMoreDataListener(BaseQueryPage2.this);
        List<String> header2 = getDefaultHeader2();
        if (header2 != null) {
            // The header stored here is read back in observeTableModel to build a header-only
            // model when the view model emits null.
            queryView.setDefaultHeader(header2);
        }
        // Starts from an empty default model so the table has a model before any data arrives.
        queryView.setModel(TableModel.Companion.createDefault());
        if (shouldHideEmptyView()) {
            queryView.hideEmptyView();
        }
    }

    /**
     * 添加刷新按钮
     */
    private final void addRefreshButton() {
        // With the default false, no icon is added and no click handling is installed.
        if (!hasRefreshButton()) {
            return;
        }
        Context context = getContext();
        View view = ViewIconFactory.Factory.createImage(context, R.drawable.hx_base_icon_refresh);
        getTitleBar().addRightView(view);
        // The listener is set on the title bar, so a click anywhere on it clears the table and
        // reloads the first page.
        getTitleBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                reloadData();
            }
        });
    }

    /**
     * 获取默认的 tableHeader
     *
     * @return null 则不设置默认表头，反之则使用以下字符串集合
     */
    @Nullable
    public List<String> getDefaultHeader2() {
        return null;
    }

    /**
     * 获取 无数据 提示信息
     *
     * @return 无数据时展示的 提示文案
     */
    @Nullable
    public String getNoDataTip() {
        return null;
    }

    /**
     * 获取 无数据 提示图标
     *
     * @return 无数据时展示的图片，返回 INVALID_ID 时不设置
     */
    public int getNoDataImageRes() {
        return INVALID_ID;
    }

    @NotNull
    public BaseQueryView getDefaultQueryView() {
        return defaultQueryView;
    }

    @NotNull
    public HXUITableView getTableView2() {
        return getDefaultQueryView().getTableView();
    }

    /**
     * 第一次数据加载
     */
    public final void loadFirstPage() {
        // Requests rows 0 to 19 with the default page size of 20; later pages come through the
        // load-more listener.
        loadData(0, MAX_REQUEST_COUNT);
    }

    /**
     * 刷新数据
     */
    public void reloadData() {
        // On the main thread the table is cleared and the first page requested at once; from any
        // other thread both steps are posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Clearing comes first so old rows are not shown while the first page loads.
            clearModel();
            loadFirstPage();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    clearModel();
                    loadFirstPage();
                }
            });
        }
    }

    /**
     * 清除当前表格数据
     */
    public void clearModel() {
        getDefaultQueryView().setModel(null);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // For example, on the first visit isDataLoad is false, so a reload runs. On a later visit
        // with isRefreshOnVisible false, nothing runs.
        if (!isDataLoad || isRefreshOnVisible()) {
            isDataLoad = true;
            reloadData();
        }
    }

    public final boolean isDataLoad() {
        return isDataLoad;
    }

    public final void setDataLoad(boolean isDataLoadParam) {
        isDataLoad = isDataLoadParam;
    }

    /**
     * 构建表格视图，初始化完成时调用
     */
    @Override
    public void onViewCreated() {
        // Setup must come before observing, because the observer writes into defaultQueryView.
        super.onViewCreated();
        setupTableView();
        observeTableModel();
    }

    /**
     * 表格视图构建时调用，在设置适配器之前
     */
    public void onQueryViewReady(@NotNull BaseQueryView queryView) {
    }

    /**
     * 监听表格数据变化
     */
    private final void observeTableModel() {
        // The page is the lifecycle owner, so updates are delivered only while it is active.
        getViewModel().getTableModel().observe(this, new Observer<TableModel>() {
            @Override
            public final void onChanged(TableModel data) {
                List<String> defaultHeader = getDefaultQueryView().getDefaultHeader();
                // A non-null model, or a null one when no default header exists, goes straight to
                // the view. A null model with a header becomes a header-only model.
                if (data == null && defaultHeader != null) {
                    getDefaultQueryView().setModel(TableModel.Companion.createWithHeader(defaultHeader));
                } else {
                    getDefaultQueryView().setModel(data);
                }
            }
        });
    }

    /**
     * Holds no members; the constants are declared on the outer class.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Sentinel meaning no resource id; it is the default from getNoDataImageRes.
     */
    public static final int INVALID_ID = -1;
    @NotNull
    public static final BaseQueryPage2.Companion companion = new BaseQueryPage2.Companion();
    /**
     * Rows requested per page, used as rowCount by loadFirstPage.
     */
    public static final int MAX_REQUEST_COUNT = 20;
}
