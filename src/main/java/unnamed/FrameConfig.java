/*
 * Holds parallel constant tables for the quote pages' market lists. Row i of PAGE_IDS,
 * REQUEST_PARAMS and GROUP_NAMES belongs to FRAME_IDS[i], and column j in those rows describes one
 * group. For example, row 0, column 1 is page 1202, with the second request text and the name 涨幅榜.
 */
package unnamed;

/**
 * The market lists of the quote pages (ExpandablePage): for each list frame (index 0, the 行情 tab's
 * 沪深 page, frame 2203; index 1, the sectors of 热门板块, frame 2313), the request frame, and per group
 * the request page, its request text and its name. Page ids 1201-1206 are ids chosen here (the quote
 * stand-in answers them); no code names them.
 */
public final class FrameConfig {
    public static final int[] FRAME_IDS = {2203, 2313};
    public static final int[][] PAGE_IDS = {{1201, 1202, 1203, 1204}, {1205, 1206}};
    /**
     * Each request text is a series of key=value lines joined by \r\n.
     */
    public static final String[][] REQUEST_PARAMS = {{
            "market=index\r\nrowcount=10",
            "market=hs\r\nsortid=199112\r\nsortorder=1\r\nrowcount=10",
            "market=hs\r\nsortid=199112\r\nsortorder=0\r\nrowcount=10",
            "market=hs\r\nsortid=19\r\nsortorder=1\r\nrowcount=10"}, {
            "market=hy\r\nsortid=199112\r\nsortorder=1\r\nrowcount=10",
            "market=gn\r\nsortid=199112\r\nsortorder=1\r\nrowcount=10"}};
    public static final String[][] GROUP_NAMES = {{"沪深指数", "涨幅榜", "跌幅榜", "成交额榜"}, {"行业板块", "概念板块"}};

    private FrameConfig() {
    }
}
