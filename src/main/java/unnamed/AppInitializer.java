/*
 * Initializes F10Initializer and InitManager with the given context, but only when AppSettings'
 * instanceId equals "73".
 */
package unnamed;

import android.content.Context;

public class AppInitializer {

    /**
     * 配置标识为 "73" 时执行初始化
     */
    public static void initialize(Context applicationContext) {
        if ("73".equals(AppSettings.getInstance().instanceId)) {
            new F10Initializer(applicationContext);
            InitManager.getInstance().init(applicationContext);
        }
    }
}
