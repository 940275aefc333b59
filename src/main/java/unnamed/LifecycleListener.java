package unnamed;

/**
 * 声明周期开启，停止监听
 *
 */
public interface LifecycleListener {
    /**
     * 开启监听
     */
    void onStart();
    /**
     * 停止监听
     */
    void onStop();
}
