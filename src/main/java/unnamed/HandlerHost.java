package unnamed;

import android.os.Handler;

/**
 * 持有 Handler 的宿主
 */
public interface HandlerHost {
    /**
     * 获取宿主的Handler对象
     *
     * @return Handler
     */
    Handler getHandler();
}
