/*
 * Node style overriding BaseNodeStyle with the firstpage_node_wencaixuangu layout and node type
 * 22.
 */
package unnamed;

/**
 * 首页问财栏目
 *
 */
public class FirstPageWencaiNode extends BaseNodeStyle {

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_wencaixuangu;
    }

    @Override
    public int getNodeType() {
        return 22;
    }
}
