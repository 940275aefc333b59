/*
 * A mutable holder filled through its setters before it is handed over; only url and pageTitle can
 * be read back here. Unset fields keep the Java defaults: 0 for position and sourceType, null for
 * the strings and false for fromList.
 */
package unnamed;

/**
 * What a news list hands the news article page (frame 2209, parameter 24): the article's link, the page's
 * title, the news title, its row and where it came from.
 */
public class NavigationInfo {
    private int position;
    private String url;
    private String pageTitle;
    private String newsTitle;
    private boolean fromList;
    private int sourceType;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setFromList(boolean fromList) {
        this.fromList = fromList;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
