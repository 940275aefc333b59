package unnamed;

import java.util.List;

/** Lookups in a server list. */
public final class ServerListUtil {
    private ServerListUtil() {
    }

    /** The servers from index on (index below 0 counts as 0); null past the end. */
    public static List<ServerInfo> fromIndex(List<ServerInfo> servers, int index) {
        if (servers == null) {
            return null;
        }
        int from = Math.max(index, 0);
        if (from >= servers.size()) {
            return null;
        }
        return servers.subList(from, servers.size());
    }

    /** Where the server is in the provider's list (same name, address and port), or -1. */
    public static int indexOf(ServerListProvider provider, ServerInfo server) {
        if (provider == null || server == null || provider.getServers() == null) {
            return -1;
        }
        List<ServerInfo> servers = provider.getServers();
        for (int i = 0; i < servers.size(); i++) {
            ServerInfo s = servers.get(i);
            if (s == server || (s.getPort() == server.getPort()
                    && android.text.TextUtils.equals(s.getHost(), server.getHost())
                    && android.text.TextUtils.equals(s.getServerName(), server.getServerName()))) {
                return i;
            }
        }
        return -1;
    }

    public static ServerInfo getServerInfo(ServerListProvider provider, int index) {
        if (provider == null || provider.getServers() == null || index < 0 || index >= provider.getServers().size()) {
            return null;
        }
        return provider.getServers().get(index);
    }
}
