/*
 * Node style that supplies a fixed feedback layout resource and the frame id 73004.
 */
package unnamed;

import com.evtanix.plat.android.R;

/**
 * 首页反馈建议布局
 */

public class FirstPageIdeaFeedbackNode extends BaseNodeStyle {


    @Override
    public int getLayoutId() {
        return R.layout.firstpage_node_idea_feed_back;
    }

    @Override
    public int getFrameId() {
        return 73004;
    }

}
