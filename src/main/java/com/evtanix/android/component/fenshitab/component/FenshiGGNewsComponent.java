/*
 * Shows a paged list of news headlines for one stock and opens an item when it is tapped.
 * parseRuntimeParam takes the stock and builds queryParams, so it must run before onForeground;
 * otherwise nothing is requested. onForeground clears the list, parses any cached first page on a
 * thread pool, and requests the same page from the network. Both results go through
 * handleResponse, which turns table rows into NewsItem objects and posts them to NewsHandler. The
 * handler merges them into newsList, and a later MSG_REFRESH, triggered from onStateChange, copies
 * newsList into the adapter. Taps mark the item read, record the click and dispatch a middleware
 * action.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.ListFilter;
import unnamed.NavigationInfo;
import unnamed.NewsData;
import unnamed.NewsResponse;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.RequestHeader;
import unnamed.ResourceColors;
import unnamed.StockQueryFactory;
import unnamed.StringUtil;
import unnamed.StringUtils2;
import unnamed.TableResponse;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.UserBehaviorTracker;
import unnamed.FileUtils;

public class FenshiGGNewsComponent extends FenshiNewsGroupBase implements PageLifecycle, FenshiListBaseContent.OnItemClickListener {

    /**
     * Handler message codes: MSG_APPEND and MSG_REPLACE carry parsed rows, MSG_REFRESH pushes
     * newsList into the adapter, MSG_TOAST shows an optional message.
     */
    private static final int MSG_REFRESH = 0;

    private static final int MSG_TOAST = 1;

    private static final int MSG_APPEND = 2;

    private static final int MSG_REPLACE = 3;

    public static final int DEFAULT_PAGES = 1;


    public static final int DEFAULT_CURRENTPAGE = 1;

    /**
     * Code of the stock whose first page was last requested. onForeground compares it with
     * stockCode to skip a reload; a toast message or resetState empties it so the next foreground
     * reloads.
     */
    private String pendingStockCode = "";
    
    private List<NewsItem> newsList;


    private NewsAdapter adapter = null;

    /**
     * Paging cursor taken from the last response's "nextpage" attribute. Null or empty means there
     * are no further pages, which turns hasMoreData off.
     */
    private String nextPage = "";
    private EQBasicStockInfo stockInfo;
    public static final String TAG_PAGES = "pages";
    public static final String TAG_SEQ = "seq";
    public static final String TAG_COPY_RIGHT = "copyright";
    public static final String TAG_TITLE = "title";
    public static final String TAG_CTIME = "ctime";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_URL = "url";
    public static final String TAG_CURRENTPAGE = "currentPage";

    private String stockCode = "";

    /**
     * True while newsList holds rows that came from the cache file, and false while it holds
     * network rows. NewsHandler clears the list whenever the source switches.
     */
    private boolean replaceMode = false;

    private StockQueryFactory.StockQuery queryParams;


    private String cacheDir;

    private static final String NEWS_GROUP_TAG = "FenshiGGNewsComponent";

    private static final String CACHE_DIR_NAME = "ggNewsCache";

    /**
     * Page number passed to queryParams.buildUrl for the first request. Nothing shown here changes
     * it, so it stays at DEFAULT_CURRENTPAGE.
     */
    private int currentPage = DEFAULT_CURRENTPAGE;


    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * view. All changes to newsList therefore happen on that thread, even when rows were parsed on
     * a pool thread.
     */
    private NewsHandler handler = new NewsHandler();


    public class NewsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Whatever the message, notifyAllDataChanged and stopLoading run after the switch, so
            // a toast or a row batch also ends the loading indicator.
            switch (msg.what) {
                case MSG_TOAST: {
                    if (msg.obj != null) {
                        ToastUtil.makeToast(getContext(),
                                (String) msg.obj,
                                2000,
                                3).show();
                    }
                    // Forgetting the pending code makes the next onForeground treat the stock as
                    // not loaded and request it again.
                    pendingStockCode = "";
                    break;
                }
                case MSG_APPEND:
                case MSG_REPLACE: {
                    if (msg.obj instanceof ArrayList) {
                        // Example: the cache load posts MSG_REPLACE while replaceMode is false, so
                        // the list is cleared, replaceMode becomes true and the cached rows are
                        // added. The network first page then posts MSG_APPEND while replaceMode is
                        // true, so the cached rows are dropped before the fresh ones are added.
                        // Later loadMore pages arrive with replaceMode false and are simply
                        // appended.
                        if ((replaceMode && msg.what == MSG_APPEND)
                                || (!replaceMode && msg.what == MSG_REPLACE)) {
                            newsList.clear();
                            replaceMode = !replaceMode;
                        }

                        List<NewsItem> currentNews = (List<NewsItem>) msg.obj;
                        newsList.addAll(currentNews);
                    }
                    break;
                }
                case MSG_REFRESH: {
                    // The adapter copies newsList into its own filtered list. Clearing newsList
                    // afterwards does not empty the visible rows until the next refresh.
                    adapter.setItems(newsList);
                    if (nextPage == null || "".equals(nextPage)) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    break;
                }
            }
            notifyAllDataChanged();
            stopLoading();
        }
    }




    public FenshiGGNewsComponent(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public FenshiGGNewsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FenshiGGNewsComponent(Context context) {
        super(context);
        initView(context, null);
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        hasMoreData = true;
        // If the stock code and the pending code match and the adapter already has rows, the data
        // is only redrawn. Any other case clears everything and reloads the stock.
        if (stockCode == null || pendingStockCode == null) {
            return;
        }
        if (stockCode.equals(pendingStockCode) && (adapter == null || adapter.getCount() > 0)) {
            notifyAllDataChanged();
        } else {
            clearList();
            if (this.queryParams != null) {
                startPullDownRefresh();
                // The cache file name is derived from the first-page URL and the query's cache
                // tag. The same name goes to requestNewsList, so the cache read and the network
                // request refer to the same file under cacheDir.
                String filename = FileUtils.getCacheFileName(queryParams.buildUrl(String.valueOf(DEFAULT_CURRENTPAGE)), queryParams.cacheTag);
                loadCachedNews(filename);
                requestNewsList(stockCode, filename);
            } else {
                // 没有query参数，则不能请求数据
                notifyAllDataChanged();
            }
        }
    }

    @Override
    public void onRemove() {
        // Pending messages are dropped before the request is cancelled and the lists are cleared,
        // so no queued row batch can refill the list after removal.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelRequest();
        clearList();
        resetState();
        clearViews();
    }

    @Override
    public void onBackground() {
        // Row batches still queued when the page goes to the background are discarded. The next
        // onForeground reloads only when the codes differ or the adapter is empty.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (isRefreshing()) {
            stopLoading();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        int paramtype = param.getFlags();
        // Only flag values 1 and 21 are treated as carrying an EQBasicStockInfo payload. Other
        // values leave the current stock and query unchanged.
        if (paramtype == 1
                || paramtype == 21) {
            stockInfo = (EQBasicStockInfo) param.getPayload();
            stockCode = stockInfo.mStockCode;
            updateMarket(stockInfo);

        }

    }

    private void updateMarket(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            String stockMarketString = stockInfo.mMarket;
            // An empty market falls back to a middleware lookup by stock code before the query is
            // built.
            if (stockMarketString == null || "".equals(stockMarketString)) {
                stockMarketString = MiddlewareProxy
                        .getStockMarket(stockInfo.mStockCode);
            }
            createQueryParams(stockMarketString, stockInfo);
        }
    }

    @Override
    public String getClassName() {
        return NEWS_GROUP_TAG;
    }

    @Override
    public void notifyTopViewMode(boolean isTopView) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void updateState(int state) {
        super.updateState(state);
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
        // States 7 and 2 schedule MSG_REFRESH, removing any one already queued so that only one
        // refresh is pending. State 5 queues a toast with the request timeout tip. State 2 is also
        // raised by loadCachedNews after cached rows are posted.
        if (state == 7) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessage(MSG_REFRESH);
            // Assigned after the refresh is queued. The refresh handler reads nextPage only when
            // the message is processed, not when it is sent.
            nextPage = null; // 每次请求返回，清除上一次的nextpage缓存
        } else if (state == 5) {
            String hint = getContext().getResources()
                    .getString(R.string.request_timeout_tip);
            handler.removeMessages(MSG_TOAST);
            Message msg = handler.obtainMessage(MSG_TOAST, hint);
            handler.sendMessage(msg);
        } else if (state == 6) {
            handler.removeMessages(MSG_TOAST);
            Message msg = handler.obtainMessage(MSG_TOAST);
            handler.sendMessage(msg);
        } else if (state == 2) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes the adapter's filtered list, not newsList, so the bounds are checked
        // against adapter.getCount().
        if (newsList == null || newsList.size() == 0 || adapter == null) {
            return;
        }
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        NewsItem item = adapter.getItem(position);
        item.setRead(true);
        // The read mark is stored only for numeric seq values. handleResponse looks up the same
        // key with NEWS_GROUP_TAG to restore read state on later loads.
        if (StringUtils2.isNumber(item.getSeq())) {
            MiddlewareProxy.insertNewsReaded(Integer.parseInt(item.getSeq()),
                    NEWS_GROUP_TAG, parseCtime(item.getCtime()));
        }
        reportItemClick(item, position);
        NavigationInfo param = new NavigationInfo();
        param.setPosition(position);
        param.setUrl(item.getUrl());
        param.setPageTitle(getContext()
                .getResources().getString(R.string.zixun_title));
        param.setNewsTitle(item.getTitle());
        param.setFromList(true);
        param.setSourceType(1);
        if (openUrlType == 3
                && "0".equals(item.getCopyright())) {
            Action2 request = new ActionRequest(1, 2804);
            ParamStore reqParam = new ActionParam(19, item.getUrl());
            reqParam.putExtraObject("extlinks", Boolean.TRUE);
            request.setParam(reqParam);
            MiddlewareProxy.executorAction(request);
        } else {
            Action2 request = new ActionRequest(1, 2209);
            ParamStore reqParam = new ActionParam(24, null);
            reqParam.setNavigationInfo(param);
            request.setParam(reqParam);
            MiddlewareProxy.executorAction(request);
        }

    }

    @Override
    public void loadMore() {
        // Without a cursor, paging stops and the loading indicator is closed; otherwise the base
        // class fetches the next page with the current parser.
        if (nextPage == null || "".equals(nextPage)) {
            hasMoreData = false;
            stopLoading();
        } else {
            requestNextPage(nextPage, queryParams.parser);

        }
    }

    private void resetState() {
        // The pending code, queued messages and adapter rows are all cleared. A late row batch
        // therefore cannot refill the adapter, and the next foreground always reloads.
        pendingStockCode = "";
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    private void loadCachedNews(String filename) {
        final String filePath = cacheDir + filename;
        File file = new File(filePath);
        // Parsing runs on the shared executor so file I/O stays off the handler thread. Results
        // reach the list only through handler messages.
        if (file.exists()) {
            // 使用线程池加载历史缓存数据
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FileInputStream fin = null;
                    try {
                        fin = new FileInputStream(filePath);
                        NewsResponse tabel;
                        tabel = queryParams.parser.parse(fin);

                        // A null parse result posts nothing. Otherwise the rows go out as
                        // MSG_REPLACE, and state 2 queues a refresh to display them.
                        if (tabel != null) {
                            handleResponse(tabel, true);
                            onStateChange(2);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fin != null)
                                fin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

    }



    /**
     * 清空列表数据
     */
    private void clearList() {

        if (newsList != null) {
            newsList.clear();
        }
        // Empties both the component's list and the adapter's copy, and forgets the pending
        // request.
        resetState();
    }

    /**
     * 填充列表数据
     *
     * @param tabel
     */
    @Override
    public void onNewsResponse(NewsResponse tabel) {
        handleResponse(tabel, false);
    }

    /**
     * 资讯列表数据
     *
     * @param tabel
     * @param isFile
     */
    private void handleResponse(NewsResponse tabel, boolean isFile) {
        // Responses of any other type, or responses arriving before a stock is set, are ignored.
        if (!(tabel instanceof TableResponse) || stockInfo == null) {
            return;
        }

        TableResponse tabrsp = (TableResponse) tabel;
        String[] ctimes = tabrsp.getValues(TAG_CTIME);
        String[] titles = tabrsp.getValues(TAG_TITLE);
        String[] urls = tabrsp.getValues(TAG_URL);
        String[] seqs = tabrsp.getValues(TAG_SEQ);
        String[] sources = tabrsp.getValues(TAG_SOURCE);
        String[] copyrights = tabrsp.getValues(TAG_COPY_RIGHT);
        int size = tabrsp.getRowCount();
        int pages = tabrsp.getPages();

        // An empty table, or one reporting no pages, posts nothing, so the current list and
        // nextPage are left as they were.
        if (size <= 0 || pages <= 0) {
            return;
        }
        try {
            String nextpage = tabrsp.getAttribute("nextpage");
            // A missing attribute is stored as an empty string, which loadMore and MSG_REFRESH
            // both read as "no more pages".
            nextPage = nextpage != null ? nextpage : "";

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        List<NewsItem> currentNews = new ArrayList<NewsItem>(size);
        NewsItem newsVo = null;
        for (int i = 0; i < size; i++) {
            newsVo = new NewsItem();
            newsVo.setTitle(titles[i]);
            String url = null;
            if (urls != null && urls.length > i) {
                url = urls[i];
            }
            newsVo.setUrl(url);

            newsVo.setSeq(seqs[i]);
            newsVo.setSource(sources[i]);
            if (copyrights != null && copyrights.length > i) {
                newsVo.setCopyright(copyrights[i]);
            }

            // A stored state of 2 marks the item as read. A non-numeric seq is always shown as
            // unread.
            if (StringUtils2.isNumber(seqs[i])) {
                int state = MiddlewareProxy.getNewsState(
                        Integer.parseInt(newsVo.getSeq()), NEWS_GROUP_TAG);
                if (state == 2) {
                    newsVo.setRead(true);
                } else {
                    newsVo.setRead(false);
                }
            } else {
                newsVo.setRead(false);
            }
            newsVo.setCtime(ctimes[i]);
            currentNews.add(newsVo);
        }
        Message msg = Message.obtain();
        // Cached rows are tagged MSG_REPLACE and network rows MSG_APPEND, which drives the
        // replaceMode switch in NewsHandler.
        msg.what = isFile ? MSG_REPLACE : MSG_APPEND;
        msg.obj = currentNews;
        handler.sendMessage(msg);

    }

    /**
     * One headline row. The read flag selects the title colour in getView and is set on tap in
     * onItemClick.
     */
    public class NewsItem implements NewsData {
        private String title;

        private String url;
        private Date date;
        private String ctime;

        private String seq;
        private String source;
        private String copyright;
        private boolean read;

        @Override
        public String getSource() {
            return source;
        }

        @Override
        public String getSeq() {
            return seq;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getCtime() {
            return ctime;
        }

        public Date getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRead() {
            return read;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Serves the list rows from its own filtered copy of the data rather than from newsList.
     */
    public class NewsAdapter implements
            FenshiListBaseContent.ListAdapter {
        public List<NewsItem> items;

        public void clearItems() {
            if (items != null) {
                items.clear();
            }
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public NewsItem getItem(int position) {
            if (items == null) {
                return null;
            }
            return (position < 0 || position >= items.size()) ? null : items
                    .get(position);
        }

        @Override
        public View getView(int position, View convertView) {
            // Recycled row views are reused; a new row is inflated from itemLayoutId only when
            // none is supplied.
            if (convertView == null) {
                convertView = (ViewGroup) View.inflate(getContext(),
                        itemLayoutId, null);
            }
            NewsItem newsItem = items.get(position);
            int textColor = ResourceColors.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text2);
            int titleColor = ResourceColors.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text4);
            TextView title = (TextView) convertView
                    .findViewById(R.id.view_newsgroup_item_title);
            title.setText(newsItem.getTitle().trim());
            // Read titles use the text4 colour, which is also used for source and time. Unread
            // titles use text2, so they stand out from the rest of the row.
            if (newsItem.isRead()) {
                title.setTextColor(titleColor);
            } else {
                title.setTextColor(textColor);
            }

            TextView source = (TextView) convertView
                    .findViewById(R.id.view_newsgroup_item_source);
            source.setText(newsItem.getSource());
            source.setTextColor(titleColor);

            TextView time = (TextView) convertView
                    .findViewById(R.id.view_newsgroup_item_time);
            time.setText(getRefreshShowTime(newsItem.getCtime()));
            time.setTextColor(titleColor);
            View dividView = convertView
                    .findViewById(R.id.fenshi_ggnews_group_divider);
            dividView
                    .setBackgroundColor(ResourceColors.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_divider));

            convertView.setBackgroundResource(ResourceColors.getDrawableRes(getContext(),
                    com.evtanix.input.R.attr.hxui_drawable_selectable_transparent_bg));
            String des = getContext().getString(R.string.list_description);
            // The accessibility description formats the row position into the list_description
            // string, starting from 0.
            convertView.setContentDescription(String.format(des, position));
            return convertView;
        }

        /**
         * The previous rows are cleared and replaced by the filtered input, so calling it twice
         * with the same list does not duplicate rows.
         */
        public void setItems(List<NewsItem> items) {
            if (this.items == null) {
                this.items = new ArrayList<NewsItem>();
            }
            this.items.clear();
            List<NewsItem> fliterList = ListFilter
                    .getInstance().filter(items);
            this.items.addAll(fliterList);

            notifyAllDataChanged();
        }
    }

    /**
     * 记录点击下标为index的数据
     *
     * @param index
     * @param item
     */
    private void reportItemClick(NewsItem item, int index) {
        if (item == null) {
            return;
        }
        if (index < 0) {
            return;
        }

        // Builds a header whose suffix is "seq_" plus the item's seq, e.g. seq "123" gives
        // "seq_123".
        final String strFenzhanid = StringUtil.getFenzhanId(null, String.valueOf(2209));
        String suffix = "seq_";
        suffix += item.getSeq();
        RequestHeader requestHeader = new RequestHeader(strFenzhanid, null, suffix);

        // Event names are 1-based: a tap on position 0 is recorded as "fenshi_xinwen.1".
        UserBehaviorTracker.recordStateEventNamed(String.format("fenshi_xinwen.%s", index + 1), requestHeader, false);
    }

    private void createQueryParams(String market, EQBasicStockInfo stockInfo) {
        int marketType = 0;
        // A non-numeric market string leaves marketType at 0; "17" would give 17.
        if (StringUtils2.isNumber(market)) {
            marketType = Integer.valueOf(market);
        }

        StockQueryFactory factory2 = new StockQueryFactory();
        queryParams = factory2.create(getContext(), marketType, stockInfo);
    }

    public void requestNewsList(String stockCode, String filename) {
        // Remembering the code lets onForeground skip a reload for the same stock. Without
        // queryParams no request is made and pendingStockCode stays unchanged.
        if (stockCode != null && stockCode != "" && queryParams != null) {
            pendingStockCode = stockCode;
            String requestUrl = queryParams.buildUrl("" + currentPage);
            newsClient.requestNews(requestUrl, queryParams.parser, cacheDir, filename, false);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        newsList = new ArrayList<NewsItem>();
        adapter = new NewsAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
        // The path ends with a separator, so loadCachedNews can append a file name directly. The
        // directory is created once if it is missing.
        cacheDir = context.getCacheDir() + File.separator + CACHE_DIR_NAME + File.separator;
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

}
