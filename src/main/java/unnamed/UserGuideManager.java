/*
 * Decides whether a newbie guide registered under a key should show, using a fixed in-memory
 * config per key and a counter stored in preferences under the userGuide group. shouldShowGuide
 * reads that counter, refuses once it holds DISABLED, and for limited configs increments it each
 * time it answers true. dismissGuide writes DISABLED, so later shouldShowGuide calls for that key
 * return false. Empty or unregistered keys never show.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手引导管理，根据 key 来判断是否应该显示
 */
public class UserGuideManager {

    public static final String KEY_CURVE_TECH_DIALOG = "key_curvetechdialogguide";
    public static final String KEY_CURVE_BUTTON_REDPOINT = "key_curvebuttonredpoint";
    /**
     * Both sentinels are negative, so neither can collide with a stored count, which starts at 0
     * and only increases; UNLIMITED skips counting altogether.
     */
    private static final int UNLIMITED = -2;
    private static final int DISABLED = -1;
    private static final String GUIDE_GROUP = "userGuide";

    private UserGuideManager() {
    }

    private static final Map<String, GuideConfig> guideConfigs = new HashMap<>();

    static {
        // Both registered keys use times 1 (STATE_ACTIVE) and no limit, so they show until
        // dismissed and their counters are never incremented.
        guideConfigs.put(KEY_CURVE_BUTTON_REDPOINT, new GuideConfig(1, UNLIMITED));
        guideConfigs.put(KEY_CURVE_TECH_DIALOG, new GuideConfig(1, UNLIMITED));
    }

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    /**
     * Only registered keys are written; an unknown key leaves preferences untouched.
     */
    public static void dismissGuide(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final GuideConfig config = guideConfigs.get(key);
        if (config != null) {
            PreferenceHelper.putInt(HexinApplication.getInstance(), GUIDE_GROUP, key, DISABLED);
        }
    }

    /**
     * 根据 key 来判断引导是否应该显示
     *
     * @param key {@link #KEY_CURVE_BUTTON_REDPOINT} | {@link #KEY_CURVE_TECH_DIALOG}
     * @return true 应该显示 false 不应该显示
     */
    public static boolean shouldShowGuide(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        final GuideConfig config = guideConfigs.get(key);
        if (config == null) {
            return false;
        }
        // Only configs whose times equals STATE_ACTIVE (1) can show; any other times value turns
        // the guide off whatever the stored count is.
        if (GuideConfig.getTimes(config) != STATE_ACTIVE) {
            return false;
        }
        final int count = PreferenceHelper.getInt(HexinApplication.getInstance(), GUIDE_GROUP, key, 0);
        if (count == DISABLED) {
            return false;
        }
        // Unlimited guides return before the increment below, so their stored value stays 0 until
        // dismissGuide sets it to -1.
        if (GuideConfig.getLimit(config) == UNLIMITED) {
            return true;
        }
        // With limit 3, the stored count goes 0→1→2→3 across three true answers, and the fourth
        // call returns false.
        if (count >= GuideConfig.getLimit(config)) {
            return false;
        }
        PreferenceHelper.putInt(HexinApplication.getInstance(), GUIDE_GROUP, key, count + 1);
        return true;
    }

    public static class GuideConfig {

        private int times;
        private int limit;

        public GuideConfig(int times, int limit) {
            this.times = times;
            this.limit = limit;
        }

        public static int getTimes(GuideConfig config) {
            return config.times;
        }

        public static int getLimit(GuideConfig config) {
            return config.limit;
        }
    }

}
