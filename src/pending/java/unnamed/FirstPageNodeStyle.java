/*
 * A node style that reports view type 3 and inflates the first-page node layout.
 */
package unnamed;

public class FirstPageNodeStyle extends BaseNodeStyle {
    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_lgt;
    }
}
