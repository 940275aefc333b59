/*
 * The page, query type and menu are fixed by the constructor. The start and end dates stay null
 * until setDateRange sets them both in one call.
 */
package unnamed;

/** The period a margin history query asks (RZRQHistoryQueryPage): its page, the query type (3 a date range) and menu. */
public class TimeSetParam {
    public final int pageId;
    public final int queryType;
    public final int menuId;
    public String startDate;
    public String endDate;

    public TimeSetParam(int pageId, int queryType, int menuId) {
        this.pageId = pageId;
        this.queryType = queryType;
        this.menuId = menuId;
    }

    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
