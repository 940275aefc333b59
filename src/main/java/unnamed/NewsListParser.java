/*
 * Turns a news list response stream into a TableResponse by reading the whole stream into memory,
 * decoding it as UTF-8 and parsing it as JSON. The "data" object supplies paging values, which go
 * into a string table. Each "pageItems" entry is split into parallel column arrays keyed by field
 * name, so index i in every column belongs to item i. Any read, JSON or null-access failure yields
 * null, and a non-null stream is closed on every path.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListParser extends NewsResponseParser {
    public static final String COPYRIGHT_KEY = "copyright";
    private final String DATA_KEY = "data";
    private final String NEXT_PAGE_KEY = "nextPage";


    @Override
    public NewsResponse parse(InputStream stream) {
        Hashtable<String, String> nextPageContent = new Hashtable<>();
        // A null stream returns null at once, before the resource lookup and without reaching the
        // close in finally.
        if(stream == null) {return null;}
        String gg_next_page_prefix = HexinApplication.getInstance().getResources().getString(R.string.gg_news_next_page_prepend);
        TableResponse tableResponse = null;

        try {
            BufferedInputStream via = new BufferedInputStream(stream);
            // available() is only a starting size for the buffer; the loop reads until end of
            // stream, so a small value just makes the buffer grow.
            int size = via.available();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            byte[] bufArray = new byte[1024];
            int readLength;
            while ((readLength = via.read(bufArray)) != -1) {
                baos.write(bufArray, 0, readLength);
            }
            baos.flush();
            String value = baos.toString("UTF-8");
            JSONObject origin_json = new JSONObject(value);
            tableResponse = new TableResponse();
            // getJSONObject and getJSONArray throw JSONException when "data" or "pageItems" is
            // absent, which makes the whole result null, while the opt reads below fall back to an
            // empty string.
            JSONObject data = origin_json.getJSONObject(DATA_KEY);
            String pages = data.optString("pages");
            String currentPage = data.optString("currentPage");
            String next_page = data.optString(NEXT_PAGE_KEY);
            String finalResult = next_page;
            // Only a non-empty next page gets the resource prefix, so "2" becomes the prefix
            // followed by "2", while an empty value stays empty rather than becoming the bare
            // prefix.
            if (next_page.length() > 0) {
                finalResult = gg_next_page_prefix + next_page;
            }
            nextPageContent.put("pages", pages);
            nextPageContent.put("currentPage", currentPage);
            // The paging key stored here is the lowercase "nextpage", not NEXT_PAGE_KEY, which is
            // used only to read the response.
            nextPageContent.put("nextpage", finalResult);
            JSONArray array = data.getJSONArray("pageItems");
            List<String> titles = new ArrayList<String>();
            List<String> ctimes = new ArrayList<String>();
            List<String> seqs = new ArrayList<String>();
            List<String> urls = new ArrayList<String>();
            List<String> sources = new ArrayList<String>();
            List<String> isCopyrights = new ArrayList<String>();
            for (int i = 0; i < array.length(); ++i) {
                // optJSONObject returns null for an entry that is not an object; the optString
                // call that follows then throws the NullPointerException caught below, and the
                // whole page is dropped.
                JSONObject news = array.optJSONObject(i);
                String seq = news.optString("seq");
                seqs.add(seq);
                String title = news.optString("title");
                titles.add(title);
                String ctime = news.optString("ctime");
                ctimes.add(ctime);
                String url = news.optString("url");
                urls.add(url);
                String source = news.optString("source");
                sources.add(source);
                int isCopyright = news.optInt(COPYRIGHT_KEY);
                isCopyrights.add(String.valueOf(isCopyright));
            }
            Hashtable<String, String[]> newsTable = new Hashtable<String, String[]>();
            String[] data1 = seqs.toArray(new String[0]);
            String[] data2 = titles.toArray(new String[0]);
            String[] data3 = ctimes.toArray(new String[0]);
            String[] data4 = urls.toArray(new String[0]);
            String[] data5 = sources.toArray(new String[0]);
            String[] data6 = isCopyrights.toArray(new String[0]);
            newsTable.put("title", data2);
            newsTable.put("seq", data1);
            newsTable.put("ctime", data3);
            newsTable.put("url", data4);
            newsTable.put("source", data5);
            newsTable.put(COPYRIGHT_KEY,data6);
            tableResponse.pageInfo = nextPageContent;
            tableResponse.table = newsTable;
            // Each entry adds one value to every column, so the row count equals the item count,
            // and columnCount is the number of column keys, six here.
            tableResponse.rowCount = titles.size();
            tableResponse.columnCount = newsTable.size();
        } catch (NullPointerException e) {
            Logger2.logException(e);
            tableResponse = null;

        } catch (JSONException e) {
            Logger2.logException(e);
            tableResponse = null;
        } catch (IOException e) {
            Logger2.logException(e);
            tableResponse = null;
        } finally {
            // Runs after success and failure alike, so the caller's stream is closed here.
            try {
                stream.close();
            } catch (IOException e) {
                Logger2.logException(e);
            }
        }

        return tableResponse;

    }

    @Override
    public NewsResponse parseWithArgs(InputStream stream, String Compression_enable, String DataEncryption_enable) {
        return super.parseWithArgs(stream, Compression_enable, DataEncryption_enable);

    }

}
