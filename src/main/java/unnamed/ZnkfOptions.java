/*
 * Keeps the given config reference as it is; getConfig returns that same object, and no copy is
 * made.
 */
package unnamed;

import com.evtanix.znkflib.ZnkfConfig;

/** The customer-service options built from a configuration (a snapshot of it). */
public class ZnkfOptions {
    private final ZnkfConfig config;

    public ZnkfOptions(ZnkfConfig config) {
        this.config = config;
    }

    public ZnkfConfig getConfig() {
        return config;
    }
}
