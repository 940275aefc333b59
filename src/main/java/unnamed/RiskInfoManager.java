/*
 * A lazily created, process-wide singleton that remembers the last risk-query scene it was given.
 */
package unnamed;

/**
 * The user's risk-assessment query after a trade log-in (scene "login" or "rzrqlogin"), switched on
 * by the function is_query_user_risk_info. The risk area's request is not in the tree; the manager
 * keeps the scene asked for, which that request reads when it comes in.
 */
public final class RiskInfoManager {
    private static RiskInfoManager instance;

    private String scene;

    private RiskInfoManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RiskInfoManager getInstance() {
        if (instance == null) {
            instance = new RiskInfoManager();
        }
        return instance;
    }

    /**
     * Each call replaces the scene, so the scene of the latest log-in wins.
     */
    public void queryRisk(String scene) {
        this.scene = scene;
    }
}
