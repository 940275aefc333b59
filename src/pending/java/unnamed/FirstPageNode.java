/*
 * Node style with a fixed page id of 10008 and a default layout resource.
 */
package unnamed;

import com.evtanix.plat.android.R;

public class FirstPageNode extends BaseNodeStyle {
    public FirstPageNode() {
    }

    public FirstPageNode(int layoutId) {
        super(layoutId);
    }

    @Override
    public int getLayoutId() {
        // A layoutId of 0 falls back to the bundled first-page layout; any other value is returned
        // unchanged.
        int layout = layoutId;
        return layout == 0
                ? R.layout.firstpage_node_yidong_qs
                : layout;
    }

    @Override
    public int getPageId() {
        return 10008;
    }
}
