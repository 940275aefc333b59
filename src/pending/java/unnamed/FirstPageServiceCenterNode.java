/*
 * Supplies BaseNodeStyle with the firstpage_node_service_center_qs layout and the fixed node id
 * 17.
 */
package unnamed;

/**
 * 首页服务中心节点
 */
public class FirstPageServiceCenterNode extends BaseNodeStyle {
    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_service_center_qs;
    }

    @Override
    public int getNodeId() {
        return 17;
    }
}
