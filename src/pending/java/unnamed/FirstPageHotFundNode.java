/*
 * Page node style of type 10014 that always uses firstpage_node_hot_fund_10014 as its layout.
 */
package unnamed;

import com.evtanix.plat.android.R;

public class FirstPageHotFundNode extends BaseNodeStyle {

    @Override
    public int getLayoutId() {
        return R.layout.firstpage_node_hot_fund_10014;
    }

    @Override
    public int getNodeType() {
        return 10014;
    }
}
