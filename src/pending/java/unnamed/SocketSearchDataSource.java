/*
 * Runs stock searches through the Formatter taken from AppContext. Results come back either
 * synchronously, as a DataResult tagged "from" = "socket", or as LiveData. isHK is fixed at
 * construction and requestInBackground is set fluently; both flags are passed to every Formatter
 * call.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketSearchDataSource implements ReactiveDataSource<List<SelfStockInfo>> {


    public static final String SOURCE_SOCKET = "socket";

    private Formatter httpRequest = AppContext.m().f();

    private boolean isHK;

    private boolean requestInBackground;

    public SocketSearchDataSource() {
    }

    public SocketSearchDataSource(boolean isHK) {
        this.isHK = isHK;
    }

    @WorkerThread
    @Override
    public DataResult<List<SelfStockInfo>> getData(String param) {

        // Formatter.b fills this list in place, and the outcome depends only on its size after
        // that call.
        List<SelfStockInfo> stockInfos = new CopyOnWriteArrayList<>();

        // A null or empty param skips the search and returns the failure result "data is 0".
        if (!TextUtils.isEmpty(param)) {
            if (httpRequest == null) {
                Logger3.d("httpRequest is null,please call DatabaseManager.setHttpRequest first !!!");
                // Thrown only when param is non-empty and the Formatter is missing; getLiveData
                // returns null in that case instead.
                throw new RuntimeException("httpRequest is null,please call DatabaseManager.setHttpRequest first !!!");
            }
            httpRequest.b(param, stockInfos, isHK, requestInBackground);
        }

        // The call succeeds if at least one entry was found; both branches add the source name
        // under "from".
        return stockInfos.size() > 0 ?
                DataResult.l(stockInfos).b("from", getSourceName()) :
                DataResult.<List<SelfStockInfo>>c("data is 0").b("from", getSourceName());

    }

    @Override
    public LiveData<DataResult<List<SelfStockInfo>>> getLiveData(String param) {
        return httpRequest != null ? httpRequest.a(param,isHK, requestInBackground) : null;
    }

    /**
     * Returns this so calls can be chained; the new value affects only later getData and
     * getLiveData calls.
     */
    public SocketSearchDataSource setRequestInBackground(boolean requestInBackground) {
        this.requestInBackground = requestInBackground;
        return this;
    }

    @Override
    public String getSourceName() {
        return SOURCE_SOCKET;
    }
}
