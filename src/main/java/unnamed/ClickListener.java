/*
 * Callback for view clicks and for changes in selected state.
 */
package unnamed;

import android.view.View;

/**
 * 点击接口
 */
public interface ClickListener {
    void onClick(View view);
    //设置选中状态的监听
    void onSelectedChanged(boolean selected);
}
