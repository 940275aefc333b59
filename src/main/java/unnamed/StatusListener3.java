package unnamed;

/**
 * UI状态监听（显示/隐藏/释放）
 */
public interface StatusListener3 {
    /** 显示回调 */
    void onShow();

    /** 隐藏回调 */
    void onHide();

    /** 释放资源回调 */
    void onRelease();
}
