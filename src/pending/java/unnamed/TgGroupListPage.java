/*
 * Page style with a fixed page id that falls back to the group list layout while layoutId is still
 * 0.
 */
package unnamed;

public class TgGroupListPage extends BaseNodeStyle {


    @Override
    public int getLayoutId() {
        if (layoutId == 0) {
            return com.evtanix.plat.android.R.layout.page_list_tg_group;
        }
        return layoutId;
    }

    @Override
    public int getPageId() {
        return 73002;
    }
}
