/*
 * Combines one local LiveData with any number of added data sources into a single MediatorLiveData
 * of DataResult. The constructor emits loading and observes the local data. Its first value goes
 * to shouldFetch, which either shows local data as complete or starts every source through
 * createCall while local data shows as cached. A successful response is either saved off the main
 * thread and read back from local storage, or shown directly. Failed responses are counted down,
 * and at zero the local data is shown with the error.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统筹从本地和多个数据源获取数据。
 * 使用{@link #addDataSource(ReactiveDataSource)}添加数据源。
 */
public abstract class NetworkBoundResource<ResultType> {

    /**
     * Value stored under the SOURCE_FROM extras key when the shown data came from loadFromDb;
     * setSourceResult copies a response's own SOURCE_FROM value instead.
     */
    public static final String SOURCE_DB = "db";
    public static final String SOURCE_FROM = "from";

    /**
     * Single output returned by asLiveData; every state change goes through setResultIfChanged.
     */
    private final MediatorLiveData<DataResult<ResultType>> result = new MediatorLiveData<>();

    // 多个来源的数据源
    private ArrayList<ReactiveDataSource> sources = new ArrayList<>();

    @MainThread
    public NetworkBoundResource() {
        // 设置Loading状态
        result.setValue(DataResult.loading());

        // 读取本地数据
        final LiveData<ResultType> dbSource = loadFromDb();
        // MediatorLiveData observes its sources only while it has active observers, so sources
        // added with addDataSource after construction but before asLiveData is observed are still
        // included in the fetch.
        result.addSource(dbSource, data ->
                onDbLoaded(dbSource, data));
    }

    @MainThread
    private void setResultIfChanged(DataResult<ResultType> newValue) {
        // Skips setValue when the new DataResult equals the current one under its equals, so
        // observers aren't notified again for the same state.
        if (!ObjectsCompat.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void finishResponse(final LiveData<ResultType> dbSource,
                                DataResult<ResultType> result, AtomicInteger aInteger) {
        // Only the failed response's message is kept; the data shown with it comes from the local
        // source.
        finishSourceAndMaybeSetDb(dbSource, result.message, aInteger);
    }

    private void finishSourceAndMaybeSetDb(final LiveData<ResultType> dbSource, String errorString,
                                           AtomicInteger aInteger) {
        // The counter starts at the number of sources. For example, with two sources that both
        // fail it goes 2→1→0, and only the second failure swaps the local observer, so its message
        // is the one shown.
        aInteger.decrementAndGet();
        if (aInteger.get() == 0) {
            // MediatorLiveData rejects re-adding the same LiveData with a different observer, so
            // the cached-data observer has to be removed first.
            this.result.removeSource(dbSource);
            this.result.addSource(dbSource, data ->
                    setErrorResult(errorString, data));
        }
    }

    /**
     * 获取网络数据或本地数据的结果
     *
     * @param dbSource
     */
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        // While sources are pending, local values are shown with cached status.
        result.addSource(dbSource, newData ->
                setDbResult(newData));

        // Shared by all callbacks of this fetch. With no sources it starts at zero, the loop is
        // skipped, and the cached local data stays as the result.
        AtomicInteger aInteger = new AtomicInteger(sources.size());

        for (int i = 0; i < sources.size(); i++) {
            final ReactiveDataSource dataSource = sources.get(i);
            final LiveData<DataResult<ResultType>> response = createCall(dataSource);
            // A null call counts as a failure at once and is never observed.
            if (response == null) {
                onFetchFailed(dataSource);
                finishSourceAndMaybeSetDb(dbSource, "response is empty", aInteger);
            } else {
                result.addSource(response, data ->
                        onNetworkResponse(response, dbSource, dataSource, aInteger, data));
            }
        }

    }

    /**
     * 设置显示的结果状态为ERROR，并赋初始值
     *
     * @param errMsg
     * @param newData
     */
    private void setErrorResult(String errMsg, Object newData) {
        setResultIfChanged(DataResult.error(errMsg, newData)
                .putExtra(SOURCE_FROM, SOURCE_DB));
    }

    /**
     * 以本地数据设置显示的结果
     *
     * @param newData
     */
    private void setDbResult(Object newData) {
        setResultIfChanged(DataResult.cached(newData)
                .putExtra(SOURCE_FROM, SOURCE_DB));
    }

    /**
     * 获取网络数据
     *
     * @param response
     * @param dbSource
     * @param dataSource
     * @param aInteger
     * @param newData
     */
    private void onNetworkResponse(final LiveData<DataResult<ResultType>> response,
                                   final LiveData<ResultType> dbSource,
                                   final ReactiveDataSource dataSource,
                                   final AtomicInteger aInteger,
                                   DataResult<ResultType> newData) {
        // Each response is handled once. The local observer is detached too, so cached local
        // values stop overwriting the result; after a failure that leaves the count above zero, it
        // stays detached.
        result.removeSource(response);
        result.removeSource(dbSource);
        if (DataResult.isSuccess(newData)) {
            // 获取数据成功
            if (shouldUpdate(newData.data, dataSource)) {
                // Saving runs on a worker thread, and the shown value then comes from a fresh
                // local read rather than from the response.
                AppExecutors2.diskIO().execute(
                        () -> saveAndReload(newData));
            } else {
                // 不缓存时直接显示网络数据
                setSourceResult(newData, newData.data);
            }
        } else {
            onFetchFailed(dataSource);
            finishResponse(dbSource, newData, aInteger);
        }

    }

    /**
     * 本地数据读取完成
     *
     * @param dbSource
     * @param data
     */
    private void onDbLoaded(final LiveData<ResultType> dbSource, Object data) {
        result.removeSource(dbSource);
        // Only the first local value reaches this point, because the observer is removed just
        // above; the cast is unchecked.
        if (shouldFetch((ResultType) data)) {
            // 获取网络数据
            fetchFromNetwork(dbSource);
        } else {
            // 设置本地数据
            result.addSource(dbSource, newData ->
                    setLoadedDbData(newData));
        }
    }

    /**
     * 设置资源状态为COMPLETE
     *
     * @param newData
     */
    private void setLoadedDbData(Object newData) {
        setResultIfChanged(DataResult.complete(newData)
                .putExtra(SOURCE_FROM, SOURCE_DB));
    }

    private void setSourceResult(final DataResult dataResult, Object newData) {
        // newData为本地重新读取的值或不缓存的网络数据，来源沿用dataResult中的来源
        final String source = (String) dataResult.extras.get(SOURCE_FROM);

        // For example, a response whose extras map SOURCE_FROM to "x" yields complete(newData)
        // tagged "x"; a null or empty source leaves the result untagged.
        DataResult result = DataResult.complete(newData);
        if (!TextUtils.isEmpty(source)) {
            result.putExtra(SOURCE_FROM, source);
        }
        setResultIfChanged(result);

    }

    /**
     * 重新读取本地数据
     *
     * @param dataResult
     */
    private void reloadFromDb(final DataResult dataResult) {
        // Each call gets a new LiveData from loadFromDb that is never removed, so later local
        // changes keep arriving as complete results tagged with the response's source.
        result.addSource(loadFromDb(),
                newData ->
                        setSourceResult(dataResult, newData));
    }

    /**
     * 将网络获取的数据保存到本地，然后去本地读取数据显示
     *
     * @param newData
     */
    private void saveAndReload(final DataResult newData) {
        // processResponse may reshape the response before it is saved; by default it returns the
        // response's data unchanged.
        saveCallResult(processResponse(newData));
        // Returns to the main thread because reloadFromDb calls addSource, which must run there.
        AppExecutors2.mainThread().execute(() ->
                reloadFromDb(newData));
    }

    /**
     * Returns this for chaining. Sources are read only when the first local value triggers a
     * fetch, so they must be added before then.
     */
    public NetworkBoundResource<ResultType> addDataSource(ReactiveDataSource dataSource) {
        sources.add(dataSource);
        return this;
    }

    /**
     * 获取显示结果
     *
     * @return
     */
    public LiveData<DataResult<ResultType>> asLiveData() {
        return result;
    }

    /**
     * 对获取的网络数据可以做一些加工处理
     *
     * @param response
     * @return
     */
    @WorkerThread
    public ResultType processResponse(DataResult<ResultType> response) {
        return response.data;
    }

    /**
     * 这里处理从网络获取的数据，更新本地数据
     *
     * @param item
     */
    @WorkerThread
    public abstract void saveCallResult(@NonNull ResultType item);

    /**
     * 对从网络获取的数据，本地是否需要缓存的判断
     *
     * @param data
     * @return
     */
    @MainThread
    public abstract boolean shouldUpdate(@Nullable ResultType data,
                                            @Nullable ReactiveDataSource dataSource);

    /**
     * 对本地数据是否需要从网络刷新的判断
     *
     * @param data
     * @return
     */
    @MainThread
    public abstract boolean shouldFetch(@Nullable ResultType data);

    /**
     * 获取资源数据
     *
     * @param reactiveDataSource
     * @return
     */
    @MainThread
    @NonNull
    public abstract LiveData<DataResult<ResultType>> createCall(ReactiveDataSource<ResultType> reactiveDataSource);

    /**
     * 读取本地数据
     *
     * @return
     */
    @MainThread
    @NonNull
    public abstract LiveData<ResultType> loadFromDb();

    /**
     * 获取网络数据出错回调
     *
     * @param reactiveDataSource
     */
    public void onFetchFailed(ReactiveDataSource reactiveDataSource) {
    }


}
