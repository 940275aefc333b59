/*
 * Flags bound to keys of the properties file named in the class annotation. Each field's
 * annotation gives its key and a value text, which is false for three flags and true for two.
 */
package unnamed;

/**
 * 一级页面属性配置
 */
@PropertyFile(propertyName = "function/firstpage.properties")
public class FirstPageConfig {
    /**
     * 是否为普通公告
     */
    @PropertyField(name = "is_normal_announcement", value = "false")
    public boolean isNormalAnnouncement;
    /**
     * 新闻页标题栏是否显示分享按钮
     */
    @PropertyField(name = "is_news_page_title_show_share_button", value = "false")
    public boolean isNewsPageTitleShowShareButton;
    /**
     * Its annotation value is true, like the next flag.
     */
    @PropertyField(name = "is_xgxzsg_buy_directly", value = "true")
    public boolean isXgxzsgBuyDirectly;
    @PropertyField(name = "is_tzck_content_center", value = "true")
    public boolean isTzckContentCenter;
    /**
     * 是否在标题栏显示个人中心
     */
    @PropertyField(name = "is_show_person_center_in_titlebar", value = "false")
    public boolean isShowPersonCenterInTitlebar;


}
