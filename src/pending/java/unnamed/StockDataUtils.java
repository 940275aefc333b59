/*
 * Converts column-keyed StuffTableStruct tables into StockListModel and DRCJModel lists, builds
 * the pipe-joined request strings that go with them, and formats totals, dates and change rates
 * for display. Request building takes market codes from StockMarketLookup. The nested
 * StockSearchClient instead falls back from MiddlewareProxy's local lookup to an HTTP search whose
 * pipe-separated lines are parsed and matched by name. Parsing reads each column once by field id
 * and guards every column with ArrayUtils length checks. It also records distinct codes in
 * first-seen order, so the refresh data names each stock once.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
* 自定义工具类：股票查询、数据格式化、解析逻辑
*/
public class StockDataUtils {

   /**
    * 查询股票市场信息
    */
   public static class StockSearchClient {
       public static final String TAG = "StockSearchClient";
       private int searchType = 1;

       private StockSearchClient() {
       }

       /**
        * The remote search runs only when the local lookup returns empty and StockSearchConfig
        * allows it. stockCode is appended to the configured URL, which requestStockMarket then
        * passes through String.format with the encoded mStockCode. matchSearchName is false here,
        * so a single hit is accepted without a name check.
        */
       public String getStockMarket(EQBasicStockInfo basicStockInfo, String stockCode) {
           String market = MiddlewareProxy.getStockMarketByCodeAndName(basicStockInfo);
           if (TextUtils.isEmpty(market) && StockSearchConfig.isRemoteSearchEnabled()) {
               String url = UrlConfig.getInstance().getUrl(R.string.stock_search_url_extended) + stockCode;
               market = requestStockMarket(basicStockInfo, searchType, url, false);
           }
           return market;
       }

       private String requestStockMarket(EQBasicStockInfo basicStockInfo, int searchKeyType, String url, boolean matchSearchName) {
           String market = "";
           // With no code to search, an empty market is returned straight away.
           if (basicStockInfo == null || TextUtils.isEmpty(basicStockInfo.mStockCode)) {
               return market;
           }
           String param = basicStockInfo.mStockCode;
           try {
               // The code is URL-encoded as GBK; if that charset is unsupported, the raw code is
               // used.
               param = URLEncoder.encode(param, "GBK");
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
           url = String.format(url, param);
           Logger2.i("AM_SEARCHER", "StockSearchClient requestStockSearchString url=" + url);
           try {
               // Any exception from the request, the parsing or the database update is printed,
               // and the market found so far, possibly empty, is returned.
               String responseStr = (String) HttpRequestBuilder.create(url.trim()).execute().getResult();
               if (!TextUtils.isEmpty(responseStr)) {
                   String stockName = null;
                   ArrayList<EQBasicStockInfo> stockInfoList = parseSearchResults(responseStr);
                   if (stockInfoList != null && stockInfoList.size() > 0) {
                       EQBasicStockInfo selectedStock = null;
                       // A single hit is used as is when matchSearchName is false; otherwise it is
                       // used only if its blank-stripped name equals the requested one.
                       if (stockInfoList.size() == 1) {
                           if (stockInfoList.get(0) != null) {
                               String bName = HexinUtils.filterBlank(basicStockInfo.mStockName);
                               stockName = HexinUtils.filterBlank(stockInfoList.get(0).mStockName);
                               if (!matchSearchName || TextUtils.equals(stockName, bName)) {
                                   market = stockInfoList.get(0).mMarket;
                                   selectedStock = stockInfoList.get(0);
                               }
                           }
                       } else {
                           String bName = HexinUtils.filterBlank(basicStockInfo.mStockName);
                           // The loop does not break, so with several hits the last hit whose
                           // blank-stripped name matches wins; if that still leaves the market
                           // empty, the first hit is taken. For example, hits A, B, C with B and C
                           // matching give C's market.
                           for (EQBasicStockInfo stockInfo : stockInfoList) {
                               stockName = HexinUtils.filterBlank(stockInfo.mStockName);
                               if (TextUtils.equals(stockName, bName)) {
                                   market = stockInfo.mMarket;
                                   selectedStock = stockInfo;
                               }
                           }
                           if (TextUtils.isEmpty(market)) {
                               market = stockInfoList.get(0).mMarket;
                               selectedStock = stockInfoList.get(0);
                           }
                       }
                       // The chosen hit goes to MiddlewareProxy.updateStockInfoToDb; nothing is
                       // written when no hit was chosen.
                       if (selectedStock != null) {
                           MiddlewareProxy.updateStockInfoToDb(selectedStock);
                       }
                   }
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
           return market;
       }

       private ArrayList<EQBasicStockInfo> parseSearchResults(String responseStr) {
           Logger2.i("AM_SEARCHER", "StockSearchClient parseStockSearchData");
           if (responseStr != null && !"".equals(responseStr)) {
               // Each line is read as code|name|mStockPingY|market. Lines with fewer than four
               // fields are skipped and extra fields are ignored. A non-empty response with no
               // valid lines gives an empty list, while null or empty input gives null.
               String[] rows = responseStr.split("\n");
               if (rows != null && rows.length > 0) {
                   ArrayList<EQBasicStockInfo> stockInfos = new ArrayList<>();
                   for (String row : rows) {
                       // split takes a regular expression, so the pipe must be escaped.
                       String[] fields = row.split("\\|");
                       if (fields != null && fields.length >= 4) {
                           EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                           int index = 0;
                           stockInfo.mStockCode = fields[index++];
                           stockInfo.mStockName = fields[index++];
                           stockInfo.mStockPingY = fields[index++];
                           stockInfo.mMarket = fields[index++];
                           stockInfos.add(stockInfo);
                       }
                   }
                   return stockInfos;
               }
           }
           return null;
       }
   }

   // 辅助：解析买卖标识
   public static boolean parseBuySellFlag(DRCJModel item, String flag) {
       if (TextUtils.isEmpty(flag)) {
           return false;
       }
       // && binds tighter than ||, so this rejects a flag holding 买 with 券 or 还, or 卖 with 融, and
       // leaves isBuy untouched. Otherwise 卖 is tested before 买: 卖出 sets isBuy false, 买入 sets it
       // true, and both return true.
       if (flag.contains("买") && (flag.contains("券") || flag.contains("还")) || flag.contains("卖") && flag.contains("融")) {
           return false;
       }
       if (flag.contains("卖")) {
           item.isBuy = Boolean.FALSE;
           return true;
       } else if (flag.contains("买")) {
           item.isBuy = Boolean.TRUE;
           return true;
       }
       return false;
   }

   // 辅助：解析刷新标识
   public static String resolveRefreshFlag(int size, int index, String[] refreshArr) {
       // Returns "0" only when ArrayUtils.hasEnoughLength(size, refreshArr) passes and the entry
       // at index is "0". Otherwise, including a null or failing array, it returns "1". For
       // example, ["0","2"] gives "0" at index 0 and "1" at index 1.
       return (ArrayUtils.hasEnoughLength(size, refreshArr) && TextUtils.equals("0", refreshArr[index])) ? refreshArr[index] : "1";
   }

   // 辅助：字符串集合转数组
   public static String[] toStringArray(List<String> list) {
       return list.toArray(new String[list.size()]);
   }

   // 辅助：Date转换为yyyyMMdd格式字符串
   public static String formatDateYmd(Date date) {
       if (date == null) {
           return null;
       }
       // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
       // callers apart. Null input gives null.
       SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
       return sdf.format(date);
   }

   // 辅助：日期字符串转Date
   public static Date parseDate(String input) {
       Date date = null;
       if (input != null && !"".equals(input)) {
           // The format is chosen from the content. A slash selects yyyy/MM/dd, a digits-only
           // string selects yyyyMMdd and overrides that choice, and anything else uses yyyy-MM-dd.
           // Input that fails to parse is logged and gives null.
           String format = input.contains("/") ? "yyyy/MM/dd" : "yyyy-MM-dd";
           format = StringUtils2.isDigits(input) ? "yyyyMMdd" : format;
           SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
           try {
               date = sdf.parse(input);
           } catch (ParseException e) {
               Logger2.logException(e);
           }
       }
       return date;
   }

   // 辅助：日期字符串标准化
   public static String normalizeDateString(String date) {
       // Parses and then reformats, so slash, dash and digits-only spellings all come out as
       // yyyyMMdd, while null, empty or unparseable input gives null.
       return formatDateYmd(parseDate(date));
   }

   // 辅助：累加数值列
   public static String sumDataColumn(StuffTableStruct listStuff, int col) {
       if (listStuff == null) {
           return "--";
       }
       // Cells that StringUtils2.isNumeric rejects count as 0, and a missing column totals 0,
       // which is rounded to two places like any other sum. Only a null table gives "--".
       String[] datas = listStuff.getData(col);
       double value = 0.0;
       if (datas != null) {
           for (String data : datas) {
               double tempvalue = StringUtils2.isNumeric(data) ? Double.parseDouble(data) : 0.0;
               value = value + tempvalue;
           }
       }
       return HexinUtils.round(value, 2);
   }

   // 辅助：累加盈亏
   public static String sumYingkui(List<StockListModel> stockList) {
       if (stockList == null) {
           return "--";
       }
       double value = 0.0;
       for (StockListModel model : stockList) {
           // Totals each model's yingkui text the same way sumDataColumn totals a column, with
           // non-numeric values counting as 0.
           String tempStr = model.yingkui;
           double tempvalue = StringUtils2.isNumeric(tempStr) ? Double.parseDouble(tempStr) : 0.0;
           value = value + tempvalue;
       }
       return HexinUtils.round(value, 2);
   }

   // 核心：构建请求参数
   public static String buildStockListParams(List<StockListModel> stockList, List<DRCJModel> models) {
       StringBuffer stockcodelist = new StringBuffer();
       StringBuffer marketlist = new StringBuffer();
       StringBuffer result = new StringBuffer();
       String stockCountResult = "";
       StockSearchClient searchClient = new StockSearchClient();
       for (StockListModel model : stockList) {
           String stockCode = model.stockCode;
           String stockName = model.stockname;
           EQBasicStockInfo basicInfo = new EQBasicStockInfo(stockName, stockCode);
           String stockMarket = StockMarketLookup.getMarket(basicInfo);
           // An empty or "-1" market is sent as "0", and that same value is written back to the
           // matching trade records through TradeRecordHelper.updateMarket.
           if (TextUtils.isEmpty(stockMarket) || TextUtils.equals("-1", stockMarket)) {
               stockMarket = "0";
           }
           stockcodelist.append(stockCode).append("|");
           marketlist.append(stockMarket).append("|");
           TradeRecordHelper.updateMarket(stockCode, stockMarket, models);
       }
       // 拼接参数
       if (stockcodelist.length() > 0 && marketlist.length() > 0) {
           String stockcodelistresult = stockcodelist.substring(0, stockcodelist.length() - 1);
           String marketlistresult = marketlist.substring(0, marketlist.length() - 1);
           result.append("stocklist=").append(stockcodelistresult).append("\r\n");
           result.append("marketlist=").append(marketlistresult).append("\r\n");
           stockCountResult = result.append("rowcount=").append(stockList.size()).toString();
       }
       return stockCountResult;
   }

   // 核心：解析股票列表数据
   public static StockListParseResult parseStockListModels(StuffTableStruct listStuff, int size) {
       List<StockListModel> mStockList = new ArrayList<>();
       String[] stockNames = listStuff.getData(2103);
       String[] stockCodes = listStuff.getData(2102);
       String[] yingkui = listStuff.getData(2147);
       String[] yingkuibi = listStuff.getData(3616);
       String[] xianjia = listStuff.getData(2124); // 现价
       String[] chenben = listStuff.getData(2122);
       String[] chicang = listStuff.getData(2117);
       String[] shizhi = listStuff.getData(2125);
       String[] keyong = listStuff.getData(2121);
       String[] refreshArr = listStuff.getData(2108);
       String[] tradeMarketArr = listStuff.getData(2109);
       String[] shareholderAccountArray = listStuff.getData(2106);
       // The loop bound comes from the name column's length, while each column is guarded by
       // hasEnoughLength against size, so the caller's size and the name column are expected to
       // agree.
       int length = ArrayUtils.getLength(stockNames);
       List<String> stockCodeList = new ArrayList<>();
       List<String> xianjiaList = new ArrayList<>();
       ArrayList<StockListModel> needRefreshHQ = new ArrayList<>();
       StringBuffer stockcodelist = new StringBuffer();
       boolean hasStockName = ArrayUtils.hasEnoughLength(size, stockNames);
       boolean hasStockCode = ArrayUtils.hasEnoughLength(size, stockCodes);
       boolean hasYingkui = ArrayUtils.hasEnoughLength(size, yingkui);
       boolean hasYingkuibi = ArrayUtils.hasEnoughLength(size, yingkuibi);
       boolean hasXianjia = ArrayUtils.hasEnoughLength(size, xianjia);
       boolean hasChenben = ArrayUtils.hasEnoughLength(size, chenben);
       boolean hasChicang = ArrayUtils.hasEnoughLength(size, chicang);
       boolean hasShizhi = ArrayUtils.hasEnoughLength(size, shizhi);
       boolean hasKeyong = ArrayUtils.hasEnoughLength(size, keyong);
       boolean hasTradeMarket = ArrayUtils.hasEnoughLength(size, tradeMarketArr);
       boolean hasShareholderAccount = ArrayUtils.hasEnoughLength(size, shareholderAccountArray);
       boolean hasStockNameAndCode = hasStockName & hasStockCode;
       for (int i = 0; i < length; i++) {
           StockListModel tempModel = new StockListModel();
           boolean isAddStockCodeList = false;
           if (hasStockName) {
               tempModel.stockname = stockNames[i];
           }
           if (hasStockCode) {
               tempModel.stockCode = stockCodes[i];
               // stockCodeList keeps each code once, in first-seen order, and isAddStockCodeList
               // marks the row that introduced the code. For example, codes X, Y, X give [X, Y],
               // and only the first X row feeds the price list and the refresh list. This keeps
               // xianjiaList aligned with stockCodeList when the price column is present.
               if (!stockCodeList.contains(stockCodes[i])) {
                   stockCodeList.add(stockCodes[i]);
                   isAddStockCodeList = true;
               }
           }
           if (hasYingkui) {
               tempModel.yingkui = yingkui[i];
               tempModel.oldyingkui = yingkui[i];
           }
           if (hasYingkuibi) {
               tempModel.yingkuibi = yingkuibi[i];
               tempModel.oldyingkuibi = yingkuibi[i];
               // 计算原始盈亏
               tempModel.calOldyingkui = WeiTuoCalculateUtil.toCalcValue(WeiTuoCalculateUtil.parseValue(tempModel.oldyingkui));
           }
           if (hasXianjia) {
               tempModel.xianjia = xianjia[i];
               tempModel.oldshijia = xianjia[i];
               // 计算原始现价
               tempModel.calOldshijia = WeiTuoCalculateUtil.toCalcValue(WeiTuoCalculateUtil.parseValue(tempModel.xianjia));
               if (isAddStockCodeList) {
                   xianjiaList.add(xianjia[i]);
               }
           }
           if (hasChenben) {
               tempModel.chenben = chenben[i];
               // 计算成本
               tempModel.calChenben = WeiTuoCalculateUtil.toCalcValue(WeiTuoCalculateUtil.parseValue(tempModel.chenben));
           }
           if (hasChicang) {
               tempModel.chicang = chicang[i];
               // 计算持仓
               tempModel.calChicang = WeiTuoCalculateUtil.parseQuantity(tempModel.chicang);
           }
           if (hasShizhi) {
               tempModel.shizhi = shizhi[i];
               tempModel.oldshizhi = shizhi[i];
               // 计算市值
               tempModel.calShizhi = WeiTuoCalculateUtil.toCalcValue(WeiTuoCalculateUtil.parseValue(tempModel.shizhi));
               tempModel.calOldshizhi = WeiTuoCalculateUtil.toCalcValue(WeiTuoCalculateUtil.parseValue(tempModel.oldshizhi));
           }
           if (hasKeyong) {
               tempModel.keyong = keyong[i];
           }
           if (hasTradeMarket) {
               tempModel.tradeMarket = tradeMarketArr[i];
           }
           if (hasShareholderAccount) {
               tempModel.shareholderAccount = shareholderAccountArray[i];
           }
           // 解析刷新标识
           tempModel.needRefresh = resolveRefreshFlag(size, i, refreshArr);
           mStockList.add(tempModel);
           // 构建需要刷新的股票数据
           if (tempModel.needRefreshHQData() && isAddStockCodeList) {
               if (hasStockNameAndCode) {
                   stockcodelist.append(stockCodes[i]).append("|");
               }
               needRefreshHQ.add(tempModel);
           }
       }
       // 转换为数组
       String[] stockCodesArray = toStringArray(stockCodeList);
       String[] xianjiaArray = toStringArray(xianjiaList);
       // The count passed is the number of distinct codes, not the number of rows.
       return new StockListParseResult(mStockList, stockCodeList.size(), stockCodesArray, xianjiaArray, stockcodelist, needRefreshHQ);
   }

   // 解析成交列表数据
   public static List<DRCJModel> parseDrcjModels(StuffTableStruct responseStuff) {
       List<DRCJModel> models = new Vector<>();
       int size = responseStuff.getRow();
       String[] dates = responseStuff.getData(2141); // 成交日期
       String[] stockNames = responseStuff.getData(2103); // 股票名称
       String[] stockCodes = responseStuff.getData(2102); // 股票代码
       String[] costs = responseStuff.getData(2129); // 成交价格
       String[] amounts = responseStuff.getData(2128); // 成交数量
       String[] bsflags = responseStuff.getData(2109); // 买卖方向
       // The code, price, amount and direction columns are required: if any is null or fails the
       // length check against the row count, an empty list comes back. Names and dates are
       // optional and are read only where present.
       if (!ArrayUtils.isAllNotNull(stockCodes, costs, amounts, bsflags) || !ArrayUtils.hasEnoughLength(size, stockCodes, costs, amounts, bsflags)) {
           return models;
       }
       for (int i = 0; i < size; i++) {
           DRCJModel drcjModel = new DRCJModel();
           drcjModel.stockCode = stockCodes[i];
           // A missing or short name column leaves the name null.
           drcjModel.stockName = stockNames != null && i < stockNames.length ? stockNames[i] : null;
           drcjModel.chengjiaoPrice = costs[i];
           drcjModel.chengjiaoNum = amounts[i];
           // 有成交日期时才校验其格式
           drcjModel.chengjiaoDate = dates != null && i < dates.length ? dates[i] : null;
           // A row is kept when its date is empty or passes isValidDateTime, parseBuySellFlag
           // recognises the direction and sets isBuy, and isValidData accepts the model. Because
           // && short-circuits, a row with a bad date never has its flag parsed.
           if (!(!TextUtils.isEmpty(drcjModel.chengjiaoDate) && !drcjModel.isValidDateTime()) && parseBuySellFlag(drcjModel, bsflags[i])) {
               if (drcjModel.isValidData()) {
                   models.add(drcjModel);
               }
           }
       }
       return models;
   }

   // 更新标签颜色和文本
   public static void bindChangeText(TextView tvChange, String str) {
       // A positive value gets a leading + and the red colour, zero gets the dark text colour and
       // a negative value gets green; for example, a formatted "1.50" shows "+1.50" in red. Text
       // that isNumeric rejects, or that fails to parse and stays 0, is shown in the dark colour.
       String changeRate = ChangeRateFormatter.format(str);
       if (StringUtils2.isNumeric(changeRate)) {
           Double value = 0.0;
           try {
               value = Double.parseDouble(changeRate);
           } catch (Exception e) {
               // 解析失败按0处理
           }
           if (value > 0) {
               tvChange.setText("+" + changeRate);
               tvChange.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_red));
           } else if (value == 0) {
               tvChange.setText(changeRate);
               tvChange.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.text_dark_color));
           } else {
               tvChange.setText(changeRate);
               tvChange.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_green));
           }
       } else {
           tvChange.setText(changeRate);
           tvChange.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.text_dark_color));
       }
   }

   public static boolean hasValidTradeAccount() {
       ClockService clockService = ClockService.getInstance();
       // True only when ClockService reports ready for the argument true and its type is anything
       // other than 1.
       return clockService.isReady(true) && clockService.getType() != 1;
   }
}
