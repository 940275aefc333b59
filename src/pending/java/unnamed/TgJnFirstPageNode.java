/*
 * First-page node style that reports node type 116002 and its matching layout resource.
 */
package unnamed;

/**
 * <pre>
 *     首页 tg_jn 节点
 * </pre>
 */
public class TgJnFirstPageNode extends BaseNodeStyle {

    @Override
    public int getNodeType() {
        return 116002;
    }

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_tg_jn_116002;
    }
}
