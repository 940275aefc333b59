/*
 * Node style that reports view type 77 and the firstpage_node_news_slide_qs layout for its item.
 */
package unnamed;

public class LayoutItemProvider extends BaseNodeStyle {

    @Override
    public int getViewType() {
        return 77;
    }

    @Override
    public int getLayoutResId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_news_slide_qs;
    }
}
