package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The request service's settings: the connection configs it makes managers for. */
public class ServiceConfig {
    private final List<ConnectionConfig> connectionConfigs = new ArrayList<>();

    public List<ConnectionConfig> getConnectionConfigs() {
        return connectionConfigs;
    }

    public ServiceConfig addConnectionConfig(ConnectionConfig config) {
        if (config != null) {
            connectionConfigs.add(config);
        }
        return this;
    }
}
