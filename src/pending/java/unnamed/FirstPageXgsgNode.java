/*
 * Node style overriding BaseNodeStyle with the firstpage_node_xgsg_new_qs layout and node type
 * 134.
 */
package unnamed;

public class FirstPageXgsgNode extends BaseNodeStyle {

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_xgsg_new_qs;
    }

    @Override
    public int getNodeType() {
        return 134;
    }
}
