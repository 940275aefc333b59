package unnamed;

/** Hears which server of the list a connection got through to. */
public interface ServerChangeListener {
    void onServerChange(int connectionId, ServerInfo server, int index);
}
