/*
 * Page node style of type 28 whose layout is the one passed to the constructor, or
 * firstpage_node_dxjl_qs when that is 0.
 */
package unnamed;

import com.evtanix.plat.android.R;

public class FirstPageDxjlNode extends BaseNodeStyle {


    public FirstPageDxjlNode() {
        super();
    }

    @Override
    public int getLayoutId() {
        return layoutId != 0 ? layoutId : R.layout.firstpage_node_dxjl_qs;
    }

    @Override
    public int getNodeType() {
        return 28;
    }

    public FirstPageDxjlNode(int layoutId) {
        super(layoutId);
    }
}
