/*
 * Supplies its base style with node type 13 and the firstpage_node_datacenter_qs layout.
 */
package unnamed;

public class QsDataCenterNode extends BaseNodeStyle {

    @Override
    public int getNodeType() {
        return 13;
    }

    @Override
    public int getLayoutResId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_datacenter_qs;
    }
}
