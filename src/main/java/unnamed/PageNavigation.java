/*
 * Decides whether a target UI controller's page is listed as related to the current controller's
 * page, using a static table keyed by page id. Each controller is first reduced to a page id,
 * either its own or that of a container's current page. The target's id is then searched for in
 * the array stored under the current id.
 */
package unnamed;

import android.util.SparseArray;

import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXPageContainer;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * 页面导航工具
 */
@Deprecated
public final class PageNavigation {

    private static SparseArray<Integer[]> cache= new SparseArray<>();


    /***
     * 判断两个页面的关系
     * @param current 当前页面
     * @param to 目标页面
     * @return 目标页面 id 在当前页面的缓存列表中时返回 3，否则返回 -1
     */
    public static int relation(HXUIController current, HXUIController to) {
        int pageId;
        if (current != null && to != null) {

            pageId = pageId(current);
            int toId = pageId(to);
            Integer[] items = cache.get(pageId);
            if(items == null){
                return -1;
            }
            for (Integer item : items) {
                if(toId == item){
                    return 3;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Controllers that are neither pages nor containers, and containers with no current page, both
     * map to id 0.
     */
    private static int pageId(HXUIController hxuiController) {
        if (hxuiController instanceof HXPage) {
            return hxuiController.getPageId();
        }
        else if (hxuiController instanceof HXPageContainer) {
            return ((HXPageContainer) hxuiController).getCurrentPage() == null
                    ? 0
                    : ((HXPageContainer) hxuiController).getCurrentPage().getPageId();
        }
        return 0;
    }

}
