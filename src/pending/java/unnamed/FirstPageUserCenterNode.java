/*
 * Node style that supplies a fixed layout resource and reports a span count of 5.
 */
package unnamed;

/**
 * 首页--我的--入口列表
 */
public class FirstPageUserCenterNode extends BaseNodeStyle {

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_user_center_list;
    }

    @Override
    public int getSpanCount() {
        return 5;
    }
}
