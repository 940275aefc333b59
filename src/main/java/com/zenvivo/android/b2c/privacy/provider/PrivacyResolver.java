package com.zenvivo.android.b2c.privacy.provider;

import com.zenvivo.android.b2c.privacy.provider.impl.PrivacyPolicyServiceImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.PrivacyServiceImpl;

/**
 * Entry of the privacy layer: the app registers its privacy configuration at start; the privacy
 * proxies then read every private datum through the service, at the level the configuration
 * allows.
 */
public final class PrivacyResolver {
    /**
     * Volatile, so other threads see the service once registerApp has set it. Before that,
     * getService returns null and isInit returns false.
     */
    private static volatile PrivacyService service;
    private static final IPrivacyPolicyService privacyPolicyService = new PrivacyPolicyServiceImpl();

    private PrivacyResolver() {
    }

    /**
     * Synchronized, so two first calls cannot both create a service. Later calls keep the same
     * instance and only pass it the new config.
     */
    public static synchronized void registerApp(PrivacyConfig config) {
        if (service == null) {
            service = new PrivacyServiceImpl(config);
        } else {
            service.updatePrivacyConfig(config);
        }
    }

    public static boolean isInit() {
        return service != null;
    }

    public static PrivacyService getService() {
        return service;
    }

    /** Whether the user accepted the privacy policy (set up by PrivacySDKInitializer). */
    public static IPrivacyPolicyService getPrivacyPolicyService() {
        return privacyPolicyService;
    }
}
