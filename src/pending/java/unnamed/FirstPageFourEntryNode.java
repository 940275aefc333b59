/*
 * Supplies BaseNodeStyle with the firstpage_node_four_entry_qs layout and the fixed node id 112.
 */
package unnamed;

/**
 * 首页四个入口节点
 */
public class FirstPageFourEntryNode extends BaseNodeStyle {
    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_four_entry_qs;
    }

    @Override
    public int getNodeId() {
        return 112;
    }
}
