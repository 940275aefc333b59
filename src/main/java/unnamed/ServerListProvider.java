package unnamed;

import java.util.List;

/** A connection's server list and which of it is current. */
public interface ServerListProvider {
    List<ServerInfo> getServers();

    int getCurrentIndex();

    void setCurrentIndex(int index);

    void init();

    void moveToNext(int index);

    void setFailCount(int failCount);
}
