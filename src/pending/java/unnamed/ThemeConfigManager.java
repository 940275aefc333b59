/*
 * Returns one ThemeConfig per Context. The config is built from the default theme's resource id on
 * first request and cached in a WeakHashMap keyed by the Context. On a miss, the lookup is
 * repeated inside a lock on the class, so two threads that both miss build only one config;
 * lookups that hit the cache run without locking.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * 主题配置管理器
 *
 */
public class ThemeConfigManager {

    /**
     * 获得主题配置
     *
     * @param context 本地上下文
     * @return 主题配置
     */
    public static ThemeConfig getThemeConfig(Context context) {
        // A null context returns null without touching the cache.
        if (context == null) {
            return null;
        }

        ThemeConfig config = (ThemeConfig) ThemeCache.getConfigCache().get(context);
        if (config == null) {
            synchronized (ThemeConfigManager.class) {
                config = (ThemeConfig) ThemeCache.getConfigCache().get(context);
                if (config == null) {
                    config = ThemeConfigBuilder.build(context, ThemeCache.getDefaultTheme().getThemeResId());
                    ThemeCache.getConfigCache().put(context, config);
                }
            }
        }
        return config;
    }

    /**
     * 主题缓存
     */
    public static class ThemeCache {
        /**
         * 配置缓存
         */
        private static final WeakHashMap<Context, ThemeConfig> configCache = new WeakHashMap<>();

        /**
         * 默认主题配置
         */
        private static final DefaultTheme defaultTheme = InputFieldHelper.createDefaultTheme();

        /**
         * 私有构造函数
         */
        private ThemeCache() {
        }

        /**
         * 获得配置缓存
         */
        public static WeakHashMap getConfigCache() {
            return configCache;
        }

        /**
         * 获得默认配置
         *
         */
        public static DefaultTheme getDefaultTheme() {
            return defaultTheme;
        }
    }
}
