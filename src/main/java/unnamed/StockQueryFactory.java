/*
 * create reads the URL template from resources and binds it with the stock's code and a market
 * type into a StockQuery. The query then formats one address per page and names the cache file for
 * that stock. A null stock or a stock without a code gives null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.R;

/**
 * The news query of a stock (the stock page's news, FenshiGGNewsComponent): the news server's list
 * address (gg_news_request_url) for its code and market, a page at a time, read by NewsListParser.
 */
public class StockQueryFactory {

    public static class StockQuery {
        private final String urlTemplate;
        private final String code;
        private final int marketType;
        /** The cache file's tag: one per stock. */
        public final String cacheTag;
        /**
         * Each query owns its own parser instance.
         */
        public final NewsResponseParser parser = new NewsListParser();

        StockQuery(String urlTemplate, String code, int marketType) {
            this.urlTemplate = urlTemplate;
            this.code = code;
            this.marketType = marketType;
            // Market type 1 and code 600000 give "ggnews_1_600000".
            this.cacheTag = "ggnews_" + marketType + "_" + code;
        }

        /** The address of the page (1 the first). */
        public String buildUrl(String page) {
            // The template's three placeholders receive the code, the market type and the page, in
            // that order.
            return String.format(urlTemplate, code, marketType, page);
        }
    }

    public StockQuery create(Context context, int marketType, EQBasicStockInfo stockInfo) {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return null;
        }
        return new StockQuery(context.getString(R.string.gg_news_request_url), stockInfo.mStockCode, marketType);
    }
}
