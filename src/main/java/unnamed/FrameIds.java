/*
 * Gives FrameConfig's tables a second name and adds sort suffixes, one row per list frame.
 */
package unnamed;

/**
 * The market-list tables under the name the sort requests and group titles use: those of
 * {@link FrameConfig}, with the sort orders a list can be asked in (descending, ascending).
 */
public final class FrameIds {
    /**
     * These are the same array objects as FrameConfig's, not copies.
     */
    public static final int[] FRAME_IDS = FrameConfig.FRAME_IDS;
    public static final int[][] PAGE_IDS = FrameConfig.PAGE_IDS;
    public static final String[][] REQUEST_PARAMS = FrameConfig.REQUEST_PARAMS;
    public static final String[][] GROUP_NAMES = FrameConfig.GROUP_NAMES;
    /**
     * Each suffix starts with \r\n, so appending one to a request text adds a sortorder line.
     */
    public static final String[][] SORT_PARAMS = {{"\r\nsortorder=1", "\r\nsortorder=0"},
            {"\r\nsortorder=1", "\r\nsortorder=0"}};

    private FrameIds() {
    }
}
