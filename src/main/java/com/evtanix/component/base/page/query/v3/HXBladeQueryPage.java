/*
 * Base query page that shows a table in an HXBaseQueryView and leaves fetching to the page's
 * HXBladeQueryViewModel. onCreate first sets up the view (adapter, empty tip and image, load-more
 * listener, an empty model), then observes the view model's QueryModel LiveData and pushes each
 * emitted model into the view. Loading starts through loadData() from onPageVisible or onRefresh,
 * and load-more requests from the view go straight to the view model. The header list is kept in a
 * field so that a refresh, which clears the model, can put the columns back before reloading.
 */
package com.evtanix.component.base.page.query.v3;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.component.base.HXBladePage;
import com.evtanix.component.base.R;
import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import java.util.List;

import unnamed.BaseQueryTableAdapter;
import unnamed.FrameIntent;
import unnamed.QueryModel;
import unnamed.StuffTableQueryKtKt;
import unnamed.ViewIconFactory;

/**
 * 此类为新版查询页面基类。该类将一部分逻辑交给ViewModel来处理，ViewModel从数据源获取到数据，将状态和事件转给Page处理
 *
 */
public abstract class HXBladeQueryPage extends HXBladePage implements HXBaseQueryView.OnLoadMoreListener {

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Sentinel returned by getNoDataImage() by default; initQueryView skips setNoDataImage when it
     * sees this value.
     */
    public static final int INVALID_ID = -1;
    public static final int MAX_REQUEST_COUNT = 20;
    public static final Companion Companion = new Companion();
    private HXBaseQueryView defaultQueryView;
    /*保存设置过的表头数据，刷新时重新设置表头*/
    private List<String> defaultHeaderList;

    /*标记是否加载过数据。onPageVisible()方法回调时不应该主动去请求数据，而是在数据没请求过的前提下进行加载。
     * 但未来如果有回调时主动刷新数据这样的需求，可以覆盖isRefreshOnForeground()方法，返回true */
    private boolean isDataLoad;

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Loads on first show; later shows reload only if isRefreshOnForeground() returns true. The
        // flag is set before loadData() so a second visible callback during the load does not
        // start another request.
        if (!isDataLoad || isRefreshOnForeground()) {
            isDataLoad = true;
            loadData();
        }
    }

    public HXBaseQueryView getQueryView() {
        return defaultQueryView;
    }

    public HXUITableView getTableView() {
        return getQueryView().getTableView();
    }

    public final boolean isDataLoad() {
        return isDataLoad;
    }

    public final void loadData() {
        onLoadDefaultData();
    }

    public void onLoadDefaultData() {
        getQueryViewModel().loadDefaultData();
    }

    public void onRefresh() {
        // onRefresh may be called from any thread, but it changes views, so calls off the main
        // looper post the same three steps to the main executor. The order is clear, then restore
        // header, then load.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearModel();
            if (defaultHeaderList != null) {
                // Putting the saved header back after clearModel gives the table a header-only
                // model, so the columns stay visible while the reload runs.
                setHeaderList(defaultHeaderList);
            }
            loadData();
        } else {
            GlobalExecutor.Companion.getMainExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    clearModel();

                    if (defaultHeaderList != null) {
                        setHeaderList(defaultHeaderList);
                    }

                    loadData();
                }
            });
        }
    }

    public void clearModel() {
        // A null model empties the table; onRefresh relies on this before it reapplies the header.
        getQueryView().setModel(null);
    }

    /**
     * The button is added only when a subclass overrides isSupportRefresh() to return true; a
     * click runs the same path as onRefresh().
     */
    private final void addRefreshButton() {
        if (isSupportRefresh()) {
            View iconView = ViewIconFactory.Factory.createImage(getContext(), R.drawable.hx_base_icon_refresh);
            getTitleBar().addRightView(iconView);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View it) {
                    onRefresh();
                }
            });
        }
    }

    public boolean isSupportRefresh() {
        return false;
    }

    private void initQueryView() {
        addRefreshButton();
        // The page layout must contain R.id.query_view as an HXBaseQueryView; a cast failure is
        // caught and printed here.
        try {
            View findViewById = getPageView().findViewById(R.id.query_view);
            defaultQueryView = (HXBaseQueryView) findViewById;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The hook runs before the adapter and listener are set below, so an adapter a subclass
        // sets here is replaced by getQueryAdapter().
        onQueryViewCreated(getQueryView());

        final HXBaseQueryView queryView = getQueryView();
        queryView.setAdapter(getQueryAdapter());
        String noDataTip = getEmptyTip();
        if (noDataTip != null) {
            queryView.setNoDataTip(noDataTip);
        }

        int noDataImage = getNoDataImage();
        if (noDataImage != INVALID_ID) {
            queryView.setNoDataImage(noDataImage);
        }

        queryView.setOnLoadMoreListener(this);
        // The view gets an empty model at once, so it has a model before the first load result
        // arrives.
        queryView.setModel(StuffTableQueryKtKt.createEmptyModel(QueryModel.Companion));

        // shouldHideEmptyView() defaults to true, so the empty view stays hidden after this
        // initial empty model and after each setHeaderList.
        if (shouldHideEmptyView()) {
            queryView.hideEmptyView();
        }
    }

    private void observeQueryModel() {
        // The observer is bound to the page's lifecycle. Each model, whether from a default load
        // or a load-more, replaces the view's model, and finishLoadMore(true) then ends any
        // pending load-more state.
        getQueryViewModel().getQueryModel().observe(this, new Observer<QueryModel>() {
            @Override
            public final void onChanged(QueryModel t) {
                getQueryView().setModel(t);
                getQueryView().getTableView().finishLoadMore(true);
            }
        });
    }

    /*查询视图创建后回调，子类可在此做自定义设置*/
    public void onQueryViewCreated(HXBaseQueryView queryView) {
    }

    public boolean shouldHideEmptyView() {
        return true;
    }

    public int getNoDataImage() {
        return INVALID_ID;
    }

    public String getEmptyTip() {
        return null;
    }

    public abstract BaseQueryTableAdapter getQueryAdapter();

    /**
     * The page's view model as a query view model: subclasses override HXBladePage's viewModel
     * with their own HXBladeQueryViewModel.
     */
    public HXBladeQueryViewModel getQueryViewModel() {
        return (HXBladeQueryViewModel) getViewModel();
    }

    /**
     * The page's view model, under the name some generated injection bases (Hilt_*Page) call.
     */
    public HXBladeQueryViewModel getPageViewModel() {
        return getQueryViewModel();
    }


    @Override
    public void onLoadMoreData(QueryModel lastModel, int startRow, int rowCount, String positionString) {
        // The last model, row range and position string pass to the view model unchanged.
        getQueryViewModel().loadMoreData(lastModel, startRow, rowCount, positionString);
    }

    /**
     * Calling setDataLoad(false) makes the next onPageVisible load again.
     */
    public final void setDataLoad(boolean isDataLoad) {
        this.isDataLoad = isDataLoad;
    }

    public boolean isRefreshOnForeground() {
        return false;
    }

    /** The header set last by setHeaderList, null when none. */
    public final List<String> getHeaderList() {
        return defaultHeaderList;
    }

    /**
     * The list is stored so onRefresh can reapply it. The current model is replaced by a
     * header-only model, which drops any rows already shown.
     */
    public final void setHeaderList(List<String> list) {
        defaultHeaderList = list;
        getQueryView().setModel(
                StuffTableQueryKtKt.createHeaderModel(QueryModel.Companion, list));

        if (shouldHideEmptyView()) {
            getQueryView().hideEmptyView();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The query view is set up before observing so that getQueryView() is ready when the first
        // model is delivered.
        initQueryView();
        observeQueryModel();
    }

    @Override
    public void onPageSet(FrameIntent pageInfo) {
        super.onPageSet(pageInfo);
        // The first page info goes through the same onNewIntent hook that subclasses override.
        onNewIntent(pageInfo);
    }

    /**
     * 页面以新的intent打开（参数可能变化）
     */
    public void onNewIntent(FrameIntent intent) {
    }
}
