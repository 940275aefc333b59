package unnamed;

/**
 * One server address from the app's address settings: a preferred ip, an optional fallback ip
 * and a tcp port.
 */
public class ServerInfo {
    private String name;
    private String preferredIp;
    private String fallbackIp;
    private int port;
    private String connectedIp;

    public ServerInfo(String name, String preferredIp, String fallbackIp, int port) {
        this.name = name;
        this.preferredIp = preferredIp;
        this.fallbackIp = fallbackIp;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getServerName() {
        return name;
    }

    /** The address it was last connected through, else the one to dial. */
    public String getIp() {
        return connectedIp != null ? connectedIp : getHost();
    }

    public void setPreferredIp(String preferredIp) {
        this.preferredIp = preferredIp;
    }

    public void setFallbackIp(String fallbackIp) {
        this.fallbackIp = fallbackIp;
    }

    public String getPreferredIp() {
        return preferredIp;
    }

    public String getFallbackIp() {
        return fallbackIp;
    }

    /** The host to dial: the preferred ip, else the fallback. */
    public String getHost() {
        return preferredIp != null && preferredIp.length() > 0 ? preferredIp : fallbackIp;
    }

    public int getPort() {
        return port;
    }

    public String getConnectedIp() {
        return connectedIp;
    }

    public void setConnectedIp(String connectedIp) {
        this.connectedIp = connectedIp;
    }

    public void setConnectedHost(String host) {
        this.connectedIp = host;
    }

    @Override
    public String toString() {
        return "ServerInfo{" + name + " " + getHost() + ":" + port + "}";
    }
}
