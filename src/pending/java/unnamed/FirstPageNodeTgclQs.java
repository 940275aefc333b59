/*
 * A node style that reports a fixed node height of 132 and its own layout resource.
 */
package unnamed;

public class FirstPageNodeTgclQs extends BaseNodeStyle {

    @Override
    public int getNodeHeight() {

        return 132;
    }


    @Override
    public int getLayoutRes() {
        return com.evtanix.plat.android.R.layout.firstpage_node_tgcl_qs;
    }
}
