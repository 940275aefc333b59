/*
 * One instance, built eagerly, holds the two setting texts for the whole process. Each setter
 * stores the text exactly as given, null included, and a later call replaces the earlier value.
 */
package unnamed;

/**
 * The network settings that the broker's configuration carries for the connection layer: the
 * IPv6 and speed-test settings, kept as the config gives them.
 */
public final class NetworkConfigManager {
    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();

    /**
     * These fields are volatile so that a value stored on the thread that parses the configuration
     * is seen at once by the connection layer's threads, with no locking.
     */
    private volatile String ipv6Config;
    private volatile String speedTestConfig;

    private NetworkConfigManager() {
    }

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public void setIpv6Config(String ipv6Config) {
        this.ipv6Config = ipv6Config;
    }

    public void setSpeedTestConfig(String speedTestConfig) {
        this.speedTestConfig = speedTestConfig;
    }
}
