package com.evtanix.component.base.page.query.v3;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import java.util.List;

import unnamed.BaseQueryTableAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.QueryModel;
import unnamed.StuffTableQueryKtKt;
import unnamed.ViewIconFactory;

public abstract class HXBaseQueryPage<VB extends ViewBinding, VM extends HXBaseQueryViewModel> extends BaseMvvmPage<VB, VM> implements HXBaseQueryView.OnLoadMoreListener {

    private HXBaseQueryView defaultQueryView;
    private boolean isDataLoad;
    private List<String> defaultHeaderList;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final int INVALID_ID = -1;

    public static final int MAX_REQUEST_COUNT = 20;

    @Override
    public void onPageCreate() {
        super.onPageCreate();
        initQueryView();
        observeQueryModel();
    }

    /**
     * 提供页面ViewModel的Factory，返回null时使用页面默认的Factory
     */
    @Nullable
    public ViewModelProvider.Factory providerViewModelFactory() {
        return null;
    }

    @NotNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = providerViewModelFactory();
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    /**
     * 获取到HXBaseQueryView后回调，子类可重写以定制该控件
     *
     * @param queryView 该页的HXBaseQueryView实现类
     */
    public void onQueryViewReady(@NotNull HXBaseQueryView queryView) {
        Intrinsics.checkNotNullParameter(queryView, "queryView");
    }

    /**
     * 创建TableView的Adapter
     */
    @NotNull
    public abstract BaseQueryTableAdapter createAdapter();

    /**
     * 初始化查询控件
     */
    private void initQueryView() {
        addRefreshIcon();
        try {
            View rootView = getViewBinding().getRoot();
            HXBaseQueryView queryView = rootView.findViewById(R.id.query_view);
            defaultQueryView = queryView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        onQueryViewReady(getQueryView());
        HXBaseQueryView queryView = getQueryView();
        queryView.setAdapter(createAdapter());
        String noDataTip = getNoDataTip();
        if (noDataTip != null) {
            queryView.setNoDataTip(noDataTip);
        }
        int imageRes = getNoDataImage();
        if (imageRes != INVALID_ID) {
            queryView.setNoDataImage(imageRes);
        }
        queryView.setOnLoadMoreListener(this);
        queryView.setModel(StuffTableQueryKtKt.createEmptyModel(QueryModel.Companion));
        if (shouldHideEmptyView()) {
            queryView.hideEmptyView();
        }
    }

    /**
     * 添加刷新按钮
     */
    private void addRefreshIcon() {
        if (hasRefreshButton()) {
            View view = ViewIconFactory.Factory.createImage(getContext(), R.drawable.hx_base_icon_refresh);
            getTitleBar().addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    refreshData();
                }
            });
        }
    }

    /**
     * 是否隐藏空数据视图
     */
    public boolean shouldHideEmptyView() {
        return true;
    }

    /**
     * 是否强制刷新
     */
    public boolean isRefreshOnForeground() {
        return false;
    }

    /**
     * 是否显示刷新按钮
     */
    public boolean hasRefreshButton() {
        return false;
    }

    /**
     * 监听查询数据变化并刷新表格
     */
    private final void observeQueryModel() {
        ((HXBaseQueryViewModel) getViewModel()).getQueryModel().observe(this, new Observer<QueryModel>() {
            @Override
            public final void onChanged(QueryModel model) {
                HXBaseQueryView queryView = getQueryView();
                queryView.setModel(model);
                HXUITableView tableView = queryView.getTableView();
                tableView.finishLoadMore(true);
            }
        });
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (!isDataLoad || isRefreshOnForeground()) {
            isDataLoad = true;
            loadData();
        }
    }

    public final void loadData() {
        onLoadDefaultData();
    }

    public void onLoadDefaultData() {
        ((HXBaseQueryViewModel) getViewModel()).loadDefaultData();
    }

    @Override // com.evtanix.component.base.page.query.v3.HXBaseQueryView.OnLoadMoreListener
    public void onLoadMoreData(@Nullable QueryModel lastModel, int startRow, int rowCount, @Nullable String positionString) {
        ((HXBaseQueryViewModel) getViewModel()).loadMoreData(lastModel, startRow, rowCount, positionString);
    }

    public void refreshData() {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            clearModel();
            List<String> list = defaultHeaderList;
            if (list != null) {
                setHeaderList(list);
            }
            loadData();
        } else {
            GlobalExecutor.Companion.getMainExecutor().execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    clearModel();
                    List<String> list = defaultHeaderList;
                    if (list != null) {
                        setHeaderList(list);
                    }
                    loadData();
                }
            });
        }
    }

    public void clearModel() {
        getQueryView().setModel(null);
    }

    /**
     * 数据加载显示情况, 防止切换页签或者生命周期改变时重复请求数据
     */
    public final boolean isDataLoad() {
        return this.isDataLoad;
    }

    public final void setDataLoad(boolean isDataLoad) {
        this.isDataLoad = isDataLoad;
    }

    /**
     * 填充表头列表
     */
    public final void setHeaderList(@NotNull List<String> headerList) {
        Intrinsics.checkNotNullParameter(headerList, "headerList");
        this.defaultHeaderList = headerList;
        getQueryView().setModel(StuffTableQueryKtKt.createHeaderModel(QueryModel.Companion, headerList));
        if (shouldHideEmptyView()) {
            getQueryView().hideEmptyView();
        }
    }

    /**
     * 获取QueryView
     */
    @NotNull
    public HXBaseQueryView getQueryView() {
        HXBaseQueryView hXBaseQueryView = this.defaultQueryView;
        if (hXBaseQueryView != null) {
            return hXBaseQueryView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("defaultQueryView");
        throw null;
    }

    /**
     * 获取无数据显示的文本
     */
    @Nullable
    public String getNoDataTip() {
        return null;
    }

    /**
     * 获取无数据显示的图片
     */
    public int getNoDataImage() {
        return INVALID_ID;
    }

    /**
     * 上拉加载所在的控件：its setEnableLoadMore turns the table's pull-up paging on or off
     */
    @NotNull
    public HXBaseQueryView getRefreshLayout() {
        return getQueryView();
    }

    @NotNull
    public HXUITableView getTableView() {
        return getQueryView().getTableView();
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b", d2 = {"com/evtanix/component/base/page/query/v3/HXBaseQueryPage$a", "", "", "INVALID_ID", "I", "MAX_REQUEST_COUNT", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
