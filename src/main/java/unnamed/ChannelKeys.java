/*
 * Holds the string keys used for channel statistics as constants of an interface. Any class can
 * read them as ChannelKeys.X or inherit them by implementing the interface. Every value is a
 * lowercase ASCII key except the last two.
 */
package unnamed;

/**
 * 渠道统计常量键值
 */
public interface ChannelKeys {

    String PERSONAL_CENTER = "gerenzhongxin";            // 个人中心
    String HOME_MYSELF = "sy_myself";                // 首页-我的
    String TRADE = "weituojiaoyi";                  // 委托交易
    String HOLDINGS = "mychicang";                   // 我的持仓
    String MARKET_TREND = "dapanzoushi";                // 大盘走势
    String RANKING = "fenleipaiming";                 // 分类排名
    String NEW_STOCK = "xingufaxing";                  // 新股发行
    String SECTOR_ANALYSIS = "bankuaifenxi";               // 板块分析
    String OTHER_MARKETS = "qitashichang";              // 其他市场
    String INFO_CENTER = "zixunzhongxin";              // 资讯中心
    String DECISION_PASSWORD = "juecemima";                 // 决策密码
    String LEVEL = "level";
    String STOCK_SELECTION = "xuangumoxing";               // 选股模型


    /**
     * Keys from here to the next blank line form a separate group; their values are fixed strings,
     * so code that matches them must use exactly these texts.
     */
    String SYSTEM_SETTINGS = "xitongshezhi";              // 系统设置
    String BROKER_INFO = "shenwanzixun";                // 券商资讯
    String MOBILE_BROKER = "zhangshangshenwan";          // 掌上券商
    String ANALYSIS_DASHBOARD = "fenxidashi";               // 分析大师

    String FUND_MARKET = "jijinhangqing";               // 基金行情
    String FUND_FINANCE = "jijinlicai";                 // 基金理财
    String XIAORONGTONG = "xiaorongtong";                // 小融通
    String FUND_SPLIT = "fenjijijin";                  // 分级基金
    String FINANCING = "woyaorongzi";                // 我要融资
    String BUSINESS_OTC = "business_otc";
    String STOCK_EQUITY = "geguqiquan";                   // 个股期权

    /**
     * Unlike the other keys, this value and the next are written as Unicode escapes, so the stored
     * key is a non-ASCII string that must be compared character for character.
     */
    String REGIONAL_SEARCH = "\u4e2d\u539f\u641c\u641c";
    String TODAY_WEIWEN = "\u4eca\u65e5\u5fae\u95fb";

}
