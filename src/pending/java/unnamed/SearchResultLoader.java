/*
 * Runs one paged stock search over HTTP and hands the parsed results to a Handler. The
 * constructors fix the keyword, paging, sort and a caller tag. run() builds the request, adds the
 * user's dictsale value when present, parses the result list and total count from the response,
 * and posts them as one message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.lib.http.request.GetRequest;
import com.evtanix.lib.http.request.base.Request;

import java.util.List;

import org.json.JSONObject;

public class SearchResultLoader implements Runnable {
    public static final int MSG_RESULT = 100;
    public static final int DEFAULT_PAGE_SIZE = 8;
    public int pageIndex;
    public int pageSize;
    public Handler resultHandler;
    public String keyword;
    public int requestTag;
    public int sortType;

    public SearchResultLoader(String keyword, Handler handler) {
        // Passes 1 as pageIndex and 8 as pageSize, following the parameter order of the full
        // constructor.
        this(0, keyword, 1, DEFAULT_PAGE_SIZE, 0, handler);
    }

    public SearchResultLoader(int tag, String keyword, int pageIndex, int pageSize, int sortType, Handler handler) {
        this.requestTag = tag;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (sortType == 0) {
            sortType = 0;
        }
        this.sortType = sortType;
        this.resultHandler = handler;
    }

    @Override
    public void run() {
        try {
            // Paging and sort values are sent as decimal strings, so a pageIndex of 1 becomes "1".
            StockSearchData stockKeyData = new StockSearchData(this.keyword, "" + this.pageIndex, "" + this.pageSize, "" + this.sortType, SearchContext.getExtra());
            SearchUserInfo userInfo = SearchManager.getInstance().getUserInfo();
            Request request = (GetRequest) HttpRequests.get(SearchUrls.STOCK_SEARCH_URL).params(stockKeyData.toParams());
            // dictsale is added only when user info exists and its value is non-null; otherwise
            // the request goes out without it.
            if (userInfo != null && userInfo.getDictSale() != null) {
                request.params("dictsale", userInfo.getDictSale(), new boolean[0]);
            }
            String responseBody = (String) request.execute().body();
            List<StockSearchData> resultList = StockSearchData.parseList((String) JsonUtils.toMap(responseBody).get("result"));
            // The body is parsed twice, once as a map for the result list and once as a JSONObject
            // for totalCount; if totalCount is missing, getInt throws and no message is sent.
            int totalCount = new JSONObject(responseBody).getInt("totalCount");
            // The message carries what = MSG_RESULT, arg1 = total count, arg2 = the request tag,
            // and obj = the result list, so the receiver can match the reply to its request by
            // arg2.
            Message obtainMessage = this.resultHandler.obtainMessage();
            obtainMessage.what = MSG_RESULT;
            obtainMessage.arg1 = totalCount;
            obtainMessage.arg2 = this.requestTag;
            obtainMessage.obj = resultList;
            this.resultHandler.sendMessage(obtainMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
